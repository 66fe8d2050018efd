/*
 * Collects the text of the element being read and hands it to the matching UserAuth setter when
 * that element ends. Each field is written at its own end tag, so a parse that fails midway keeps
 * the fields already closed and leaves the later ones as they were.
 */
package tv.huan.sdk.auth;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads uainfo.xml into the UserAuth it is given, one element per field, named after UserAuth's
 * setters. Each field is written when its element closes; other elements are passed over.
 */
class AuInfoXMLHandler extends DefaultHandler {
    private final UserAuth userAuth;
    private final StringBuilder text = new StringBuilder();

    AuInfoXMLHandler(UserAuth userAuth) {
        this.userAuth = userAuth;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Clearing at every start tag means a field gets only the text of its own element.
        text.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String value = text.toString();
        // SAX fills localName only when the parser is namespace-aware, and the match is
        // case-sensitive, so the element must be TM in upper case.
        switch (localName) {
            case "deviceNum": userAuth.setDeviceNum(value); break;
            case "didToken": userAuth.setDidToken(value); break;
            case "activeKey": userAuth.setActiveKey(value); break;
            case "huanToken": userAuth.setHuanToken(value); break;
            case "huanId": userAuth.setHuanId(value); break;
            case "devModel": userAuth.setDevModel(value); break;
            case "TM": userAuth.setTM(value); break;
            default: break;
        }
    }
}
