/*
 * Holds a search row in the result list and runs a web search for the scanned text. The
 * constructor sends clicks on the whole row to ClickHandler. searchWeb reads the chosen engine
 * from default shared preferences, builds that engine's query URL and asks the hosting
 * ScannedDataActivity to open it.
 */
package app.result;

import adapter.AdapterContext;
import common.GoogleDomainResolver;
import app.click.ClickHandler;
import app.text.Predicates;

import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import qrcodereader.scanner.barcode.qr.R;
import qrcodereader.scanner.barcode.qr.module.outcome.ScannedDataActivity;

import analytics.Analytics;

public final class SearchViewHolder extends RecyclerView.ViewHolder
{

  /**
   * Its host must be a ScannedDataActivity, because searchWeb casts it without a check.
   */
  public final AdapterContext adapter;

  public SearchViewHolder(AdapterContext adapter, View v)
  {
    super(v);
    this.adapter = adapter;
    final ViewGroup root = v.findViewById(R.id.search_root);
    ClickHandler clickHandler = new ClickHandler(8, this, root);
    v.setOnClickListener(clickHandler);
  }

  public final void searchWeb(String query)
  {
    AdapterContext adapterContext = adapter;
    // Percent-encodes the query so spaces and symbols survive in the URL; for example, a b&c
    // becomes a%20b%26c.
    query = Uri.encode(query);
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences((ScannedDataActivity) adapterContext.host);
    ScannedDataActivity activity = (ScannedDataActivity) adapterContext.host;
    String key = activity.getString(2131951995);
    String defaultSearch = activity.getString(2131952333);
    // The stored engine name is compared with two resource strings. A value that matches neither
    // falls to Google, using a country domain from GoogleDomainResolver.
    String searchEngine = prefs.getString(key, defaultSearch);
    String googleSearch;
    String bingSearch = activity.getString(2131952332);
    if (bingSearch.equals(searchEngine))
    {
      googleSearch = Predicates.concat("https://cn.bing.com/search?q=", query);
    }
    else
    {
      String yahooSearch = activity.getString(2131952334);
      if (yahooSearch.equals(searchEngine))
      {
        googleSearch = Predicates.concat("https://search.yahoo.com/search?p=", query);
      }
      else
      {
        String countryDomain = GoogleDomainResolver.resolveDomain(GoogleDomainResolver.GENERAL_TYPE, activity);
        googleSearch = "https://www.google." + countryDomain + "/m?hl=en&source=android-unknown&q=" + query;
      }
    }

    activity.openInBrowser(googleSearch);
    Analytics.logEvent("result_web_search_click");
  }

}
