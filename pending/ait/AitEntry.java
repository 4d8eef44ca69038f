package ait;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.common.v_2;

/**
 * One AIT application. url already joins the transport base to the URL_base path, as AitParser
 * builds it.
 */
@UnstableApi
public final class AitEntry implements v_2.a_2 {

  /** The applicaton control code.*/
  public final int controlCode;

  /** The base url of the app.*/
  public final String url;

  public AitEntry(int controlCode, String url) {
    this.controlCode = controlCode;
    this.url = url;
  }

  @Override
  public String toString() {
    return "Ait" + "(controlCode=" + controlCode + ",url=" + url + ")";
  }
}
