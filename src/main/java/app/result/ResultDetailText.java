/*
 * Builds the multi-line detail text for a decoded barcode, picking a formatter by the resultType
 * given at construction. Each formatter casts the ZXing parsed result to its own type and turns
 * each non-empty field into a labeled line through Predicates.formatLabeled with a ": " separator.
 * Lines are joined with newlines. Types without a formatter here fall back to the parent
 * ResultDetail description.
 */
package app.result;

import android.app.Activity;
import android.content.res.Resources;
import android.telephony.PhoneNumberUtils;

import com.google.zxing.client.result.ParsedResult;
import app.display.ResultDetail;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.WifiParsedResult;
import app.text.Predicates;

import java.text.DateFormat;

public final class ResultDetailText extends ResultDetail
{

  /**
   * 0 is calendar, 1 email, 2 URI, 5 SMS, 6 phone and 9 Wi-Fi; any other value uses the parent's
   * text.
   */
  public final int resultType;

  public ResultDetailText(Activity context, ParsedResult result, int resultType)
  {
    super(context, result);

    this.resultType = resultType;
  }

  @Override public CharSequence buildDescription()
  {
    ParsedResult result = this.result;
    // resultType selects how the parsed result is described
    switch (this.resultType)
    {
      case 0: {
        return buildCalendarDetails(result);
      }
      case 1: {
        return buildEmailDetails(result);
      }
      case 2: {
        return buildURIDetails(result);
      }
      case 5: {
        return buildSMSDetails(result);
      }
      case 6: {
        return buildTelDetails(result);
      }
      case 9: {
        // Type 9 expects the result to be a WifiParsedResult; any other object fails this cast.
        return buildWifiDetails((WifiParsedResult) result);
      }
    }

    // Reached for types 3, 4, 7, 8 and every value not listed above.
    return super.buildDescription();
  }

  /**
   * Emits summary, start, end, location, organizer, one line per attendee, then description,
   * skipping null or empty fields. A newline goes before a line only when text already exists, so
   * the result has no leading or doubled breaks.
   */
  private CharSequence buildCalendarDetails(ParsedResult result)
  {
    CalendarParsedResult calendarResult = (CalendarParsedResult) result;
    StringBuilder details = new StringBuilder();
    Activity context = (Activity) this.context;
    // Timestamps below zero count as absent and produce no line.
    long start = calendarResult.getStartTimestamp();
    if (calendarResult.getSummary() != null && !calendarResult.getSummary().isEmpty())
    {
      if (details.length() > 0)
      {
        details.append("\n");
      }

      // Each label call gets a fresh StringBuilder, so every line is built on its own before being
      // appended to details.
      String value = Predicates.formatLabeled(context, 2131952390, new StringBuilder(), ": ",  calendarResult.getSummary());
      details.append(value);
    }

    String startString = null;
    if (start >= 0L)
    {
      java.text.DateFormat instance = null;
      // All-day events show only the date in medium style, while timed events show date and time.
      if (calendarResult.isStartAllDay())
      {
        instance = DateFormat.getDateInstance(DateFormat.MEDIUM);
      }
      else
      {
        instance = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
      }
      // The boxed Long is formatted as epoch milliseconds in the default locale and time zone.
      startString = instance.format(Long.valueOf(start));
    }

    if (startString != null && !startString.isEmpty())
    {
      if (details.length() > 0)
      {
        details.append("\n");
      }

      String value = Predicates.formatLabeled(context, 2131952354, new StringBuilder(), ": ",  startString);
      details.append(value);
    }

    String endString = null;
    long end = calendarResult.getEndTimestamp();
    // The end line follows the same rules as the start: skipped when negative, and date-only when
    // all-day.
    if (end >= 0L)
    {
      if (end >= 0L)
      {
        java.text.DateFormat instance = null;
        if (calendarResult.isEndAllDay())
        {
          instance = DateFormat.getDateInstance(DateFormat.MEDIUM);
        }
        else
        {
          instance = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
        }
        endString = instance.format(Long.valueOf(end));
      }

      if (endString != null && !endString.isEmpty())
      {
        if (details.length() > 0)
        {
          details.append("\n");
        }

        String value = Predicates.formatLabeled(context, 2131951902, new StringBuilder(), ": ",  endString);
        details.append(value);
      }
    }

    if (calendarResult.getLocation() != null && !calendarResult.getLocation().isEmpty())
    {
      if (details.length() > 0)
      {
        details.append("\n");
      }

      String value = Predicates.formatLabeled(context, 2131952019, new StringBuilder(), ": ",  calendarResult.getLocation());
      details.append(value);
    }

    if (calendarResult.getOrganizer() != null && !calendarResult.getOrganizer().isEmpty())
    {
      if (details.length() > 0)
      {
        details.append("\n");
      }

      String value = Predicates.formatLabeled(context, 2131952221, new StringBuilder(), ": ",  calendarResult.getOrganizer());
      details.append(value);
    }

    // Null or empty attendee entries are skipped; each of the others gets its own labeled line.
    String[] attendees = calendarResult.getAttendees();
    if (attendees != null)
    {
      for (String attendee : attendees)
      {
        if (attendee != null && !attendee.isEmpty())
        {
          if (details.length() > 0)
          {
            details.append("\n");
          }

          String value = Predicates.formatLabeled(context, 2131951754, new StringBuilder(), ": ",  attendee);
          details.append(value);
        }
      }
    }

    if (calendarResult.getDescription() != null && !calendarResult.getDescription().isEmpty())
    {
      if (details.length() > 0)
      {
        details.append("\n");
      }

      String value = Predicates.formatLabeled(context, 2131951883, new StringBuilder(), ": ",  calendarResult.getDescription());
      details.append(value);
    }

    return details.toString();
  }

  /**
   * Lists recipients first, then subject and body. Only To addresses carry a label; CC and BCC
   * addresses are appended bare, one per line.
   */
  private CharSequence buildEmailDetails(ParsedResult result)
  {
    StringBuilder details = new StringBuilder();
    EmailAddressParsedResult emailResult = (EmailAddressParsedResult) result;
    String[] tos = emailResult.getTos();
    Activity context = (Activity) this.context;
    if (tos != null)
    {
      // Two To addresses give two lines with the same label.
      for (String to : tos)
      {
        if (to != null && !to.isEmpty())
        {
          if (details.length() > 0)
          {
            details.append("\n");
          }

          String value = Predicates.formatLabeled(context, 2131952093, new StringBuilder(), ": ",  to);
          details.append(value);
        }
      }
    }

    String[] ccs = emailResult.getCCs();
    if (ccs != null)
    {
      for (String cc : ccs)
      {
        if (cc != null && !cc.isEmpty())
        {
          if (details.length() > 0)
          {
            details.append("\n");
          }

          details.append(cc);
        }
      }
    }

    String[] bccs = emailResult.getBCCs();
    if (bccs != null)
    {
      for (String bcc : bccs)
      {
        if (bcc != null && !bcc.isEmpty())
        {
          if (details.length() > 0)
          {
            details.append("\n");
          }

          details.append(bcc);
        }
      }
    }

    if (emailResult.getSubject() != null && !emailResult.getSubject().isEmpty())
    {
      if (details.length() > 0)
      {
        details.append("\n");
      }

      String value = Predicates.formatLabeled(context, 2131952361, new StringBuilder(), ": ",  emailResult.getSubject());
      details.append(value);
    }

    if (emailResult.getBody() != null && !emailResult.getBody().isEmpty())
    {
      if (details.length() > 0)
      {
        details.append("\n");
      }

      String value = Predicates.formatLabeled(context, 2131952122, new StringBuilder(), ": ",  emailResult.getBody());
      details.append(value);
    }

    return details.toString();
  }

  /**
   * Formats each number with PhoneNumberUtils before listing it, and leaves out any number the
   * formatter returns as null or empty.
   */
  private CharSequence buildSMSDetails(ParsedResult result)
  {
    SMSParsedResult smsResult = (SMSParsedResult) result;
    String[] rawNumbers = smsResult.getNumbers();
    // getNumbers() must be non-null, because its length sizes the formatted copy.
    String[] numbers = new String[rawNumbers.length];
    for (int i = 0; i < rawNumbers.length; i++)
    {
      numbers[i] = PhoneNumberUtils.formatNumber(rawNumbers[i]);
    }

    StringBuilder details = new StringBuilder();
    Activity context = (Activity) this.context;
    for (final String number : numbers)
    {
      if (number != null && !number.isEmpty())
      {
        if (details.length() > 0)
        {
          details.append("\n");
        }

        String value = Predicates.formatLabeled(context, 2131952380, new StringBuilder(), ": ",  number);
        details.append(value);
      }
    }

    // Subject and body use the same label resources as the email text.
    if (smsResult.getSubject() != null && !smsResult.getSubject().isEmpty())
    {
      if (details.length() > 0)
      {
        details.append("\n");
      }

      String value = Predicates.formatLabeled(context, 2131952361, new StringBuilder(), ": ",  smsResult.getSubject());
      details.append(value);
    }

    if (smsResult.getBody() != null && !smsResult.getBody().isEmpty())
    {
      if (details.length() > 0)
      {
        details.append("\n");
      }

      String value = Predicates.formatLabeled(context, 2131952122, new StringBuilder(), ": ",  smsResult.getBody());
      details.append(value);
    }

    return details.toString();
  }

  /**
   * Shows the whole display text under one label, with carriage returns removed so CRLF line ends
   * become plain newlines.
   */
  private CharSequence buildURIDetails(ParsedResult result)
  {
    String itemText = result.getDisplayResult().replace("\r", "");
    Activity context = (Activity) this.context;
    String value = Predicates.formatLabeled(context, 2131951955, new StringBuilder(), ": ", itemText);
    return value;
  }

  /**
   * Strips carriage returns, formats the text as a phone number, and prefixes the same label
   * resource used for SMS numbers.
   */
  private CharSequence buildTelDetails(ParsedResult result)
  {
    String number = result.getDisplayResult().replace("\r", "");
    Activity context = (Activity) this.context;
    return context.getResources().getString(2131952380) + ": " + PhoneNumberUtils.formatNumber(number);
  }

  /**
   * The SSID and encryption lines are always written, in that order. The encryption value must be
   * non-null, since equals is called on it.
   */
  private CharSequence buildWifiDetails(WifiParsedResult result)
  {
    WifiParsedResult wifi = (WifiParsedResult) result;
    StringBuilder details = new StringBuilder();
    Activity context = (Activity) this.context;
    Resources res = context.getResources();
    details.append(res.getString(2131951856)).append(": ").append(wifi.getSsid()).append('\n');
    String encryption = wifi.getNetworkEncryption();
    details.append(res.getString(2131951858)).append(": ").append(encryption);
    // "nopass" marks an open network, so no password line is shown
    if (!encryption.equals("nopass"))
    {
      details.append('\n').append(res.getString(2131951857)).append(": ").append(wifi.getPassword());
    }
    return details.toString();
  }
}
