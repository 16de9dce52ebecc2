package welrivel.common.app;

import welrivel.common.Application_Parent;

import java.util.Locale;

/**
 * The app's start: the English word list, read as plain text, and the pro version's product.
 */
public class Application_Main extends Application_Parent {

    @Override
    public void onCreate() {
        wordsFileName = "words.txt";
        isWordsEncrypted = false;
        locale = Locale.US;
        PRO_VERSION_PRO_PRODUCT_ID = "pro_version";
        super.onCreate();
    }
}
