package common;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Picks the country domain of Google (and of shop sites using the same country codes) for the
 * user's locale, e.g. "co.uk" in the United Kingdom and "com" where no country domain is known.
 * Each service has its own table: Books and Maps are served on fewer country domains than search.
 */
public final class GoogleDomainResolver {

    private static final String DEFAULT_DOMAIN = "com";

    /** Country code to domain for web search, products, shops. */
    public static final Map<String, String> GENERAL_TYPE = new HashMap<>();
    /** Country code to domain for Google Books. */
    public static final Map<String, String> BOOKS_TYPE = new HashMap<>();
    /** Country code to domain for Google Maps. */
    public static final Map<String, String> MAPS_TYPE;

    static {
        String[][] general = {
                {"AR", "com.ar"}, {"AU", "com.au"}, {"BR", "com.br"}, {"BG", "bg"}, {"CA", "ca"}, {"CN", "cn"},
                {"CZ", "cz"}, {"DK", "dk"}, {"FI", "fi"}, {"FR", "fr"}, {"DE", "de"}, {"GR", "gr"}, {"HU", "hu"},
                {"IN", "co.in"}, {"ID", "co.id"}, {"IT", "it"}, {"JP", "co.jp"}, {"KR", "co.kr"}, {"NL", "nl"},
                {"PL", "pl"}, {"PT", "pt"}, {"RO", "ro"}, {"RU", "ru"}, {"SK", "sk"}, {"SI", "si"}, {"ES", "es"},
                {"SE", "se"}, {"CH", "ch"}, {"TW", "tw"}, {"TR", "com.tr"}, {"UA", "com.ua"}, {"GB", "co.uk"},
                {"US", "com"}, {"MX", "com.mx"}, {"VN", "com.vn"}, {"TH", "co.th"},
        };
        for (String[] entry : general) {
            GENERAL_TYPE.put(entry[0], entry[1]);
        }
        String[][] books = {
                {"AU", "com.au"}, {"FR", "fr"}, {"DE", "de"}, {"IT", "it"}, {"JP", "co.jp"}, {"NL", "nl"},
                {"ES", "es"}, {"CH", "ch"}, {"GB", "co.uk"}, {"US", "com"},
        };
        for (String[] entry : books) {
            BOOKS_TYPE.put(entry[0], entry[1]);
        }
        MAPS_TYPE = GENERAL_TYPE;
    }

    private GoogleDomainResolver() {
    }

    /** The domain for the country of the app's current locale. */
    public static String resolveDomain(Map<String, String> domains, Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        String country = locale == null ? null : locale.getCountry();
        String domain = country == null ? null : domains.get(country.toUpperCase(Locale.ROOT));
        return domain == null ? DEFAULT_DOMAIN : domain;
    }
}
