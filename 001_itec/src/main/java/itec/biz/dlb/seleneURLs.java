/*
 * Builds the site, secure and password-page URLs on first request and keeps each in a static field
 * for later calls. The site URL comes from the system property selene.defaulturl, with a fixed
 * default, and the secure URL is resolved relative to it. For these two, a malformed URL is
 * reported to the user in an error dialog rather than thrown.
 */
package itec.biz.dlb;

import com.torriza.vei.util.Resources;

import itec.swing.ITECOptionPane;
import itec.util.Messages;

import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Returns selene url
 */

public class seleneURLs {
  private static final Messages msg = Messages.getMessages(Resources.class);
  private static URL seleneSite = null;
  private static URL selenePasswordSite = null;
  private static URL seleneSecureURL = null;


  public static URL getSeleneSite(JFrame parentWindow) {
    // On a malformed URL the dialog is shown and null is returned; the field stays null, so the
    // next call tries again.
    if (seleneSite == null) {
      try {
        String url = System.getProperty("selene.defaulturl", "http://localhost/dlb/");
        seleneSite = new URL(url);
      }
      catch (MalformedURLException mfue) {
        ITECOptionPane.showMessageDialog(parentWindow,
          msg.msg("seleneURLs.bad_url"),
          msg.msg("seleneURLs.config_error"),
              JOptionPane.ERROR_MESSAGE);
      }
    }
    return seleneSite;
  }

  /**
   * gets the password site
   */
  public static URL getSelenePasswordSite(JFrame parentWindow) {
    // Unlike the other two getters, a malformed URL here is thrown as IllegalStateException rather
    // than shown in a dialog.
    if (selenePasswordSite == null) {
      String prop = "https://portal.dealer.example/success.html";
      try {
        if (prop != null) {
          selenePasswordSite = new URL(prop);
        } else { // fallback: derive the address from the secure site host
          URL site = getSeleneSecure(parentWindow);
          selenePasswordSite = new URL(site.getProtocol(),
                                       site.getHost().replaceFirst("evalueb",
                  "evalue"), "/success.html");
        }
      }
      catch (MalformedURLException mue) {
        throw new IllegalStateException(mue.getMessage());
      }
    }
    return selenePasswordSite;
  }

  public static URL getSeleneSecure(JFrame parentWindow) {
    if (seleneSecureURL == null) {
      try {
        // Resolved as a relative reference, so the base must end in a slash: a base path ending in
        // /dlb/ gives /dlb/secure/, while one ending in /dlb would give /secure/.
        seleneSecureURL = new URL(getSeleneSite(parentWindow), "secure/");
      }
      catch (MalformedURLException mfue) {
        ITECOptionPane.showMessageDialog(parentWindow,
          msg.msg("seleneURLs.bad_secure_url"),
          msg.msg("seleneURLs.config_error"), JOptionPane.ERROR_MESSAGE);
      }
    }
    return seleneSecureURL;
  }
}
