/*
 * Part of the stand-in backend (see Backend): the requests of the receipt verifier.
 */
package backend;

import static backend.Backend.tag;

import HTTP_URL.Igicu;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

class Verifier {

    static void register(Backend b) {
        b.handlers.put("VERIFICATION_GET_USER", Verifier::login);
        b.handlers.put("MOBILE_VERIFICATION", Verifier::verify);
    }

    /**
     * Checks the user against the verifier users of the taxpayer named in PROFILING_<TIN>_<BRANCH>.
     * The request is read as XML, so its values are unescaped, and a request that isn't
     * well-formed is refused.
     */
    static String login(Backend b, String clientId, String xml) {
        Element request;
        try {
            request = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
        } catch (Exception e) {
            return "<response>" + tag("MESSAGE", "MALFORMED REQUEST") + "</response>";
        }
        String user = text(request, "USERNAME"), pass = text(request, "PASSWORD");
        String[] profile = clientId.split("_", 3);
        Map<String, String> found = b.find("VERIFIER_USER", "USERNAME", user);
        String message;
        if (user.isEmpty() || pass.isEmpty()) {
            message = "USERNAME AND PASSWORD ARE REQUIRED";
        } else if (found == null || !found.get("PASSWORD").equals(pass)) {
            message = "WRONG USERNAME OR PASSWORD";
        } else if (profile.length < 3 || !found.get("TIN").equals(profile[1]) || !found.get("BRANCH").equals(profile[2])) {
            message = "USER NOT REGISTERED FOR THIS TAXPAYER AND BRANCH";
        } else {
            return "<response>" + tag("MESSAGE", "SUCCESS") + tag("USERNAME", user) + tag("FULL_NAME", found.get("FULL_NAME"))
                    + tag("EMAIL", found.get("EMAIL")) + "</response>";
        }
        return "<response>" + tag("MESSAGE", message) + "</response>";
    }

    static String text(Element request, String tag) {
        NodeList found = request.getElementsByTagName(tag);
        return found.getLength() == 0 ? "" : found.item(0).getTextContent();
    }

    /** One record a VERIFICATION: VERIFIED when signature, TIN and total match an issued receipt, else FAKE. */
    static String verify(Backend b, String clientId, String xml) {
        StringBuilder reply = new StringBuilder("<response>");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (String piece : xml.split("</VERIFICATION>")) {
            if (!piece.contains("<VERIFICATION>")) {
                continue;
            }
            String signature = Igicu.getTagValue("SIGNATURE", piece), tin = Igicu.getTagValue("TIN", piece);
            double total = Double.parseDouble(Igicu.getTagValue("TOTAL", piece));
            Map<String, String> submitted = b.find("SUBMISSION", "SIGNATURE", signature);
            if (submitted == null) {
                submitted = new LinkedHashMap<>();
                submitted.put("SIGNATURE", signature);
                submitted.put("COUNT", "0");
                b.table("SUBMISSION").add(submitted);
            }
            submitted.put("COUNT", "" + (Integer.parseInt(submitted.get("COUNT")) + 1));
            submitted.put("MAX", now);
            Map<String, String> receipt = b.find("RECEIPT", "SIGNATURE", signature);
            boolean verified = receipt != null && receipt.get("TIN").equals(tin)
                    && Math.abs(Double.parseDouble(receipt.get("TOTAL")) - total) < 0.005;
            reply.append("<VERIFICATION>").append(tag("SIGNATURE", signature)).append(tag("TIN", tin))
                    .append(tag("TXABL_AMT_B", total)).append(tag("COUNT", submitted.get("COUNT")))
                    .append(tag("MESSAGE", verified ? "VERIFIED" : "FAKE")).append(tag("MAX", now))
                    .append(tag("SCANNED_TIME", now)).append(tag("USER_ID", Igicu.getTagValue("USER_ID", piece)))
                    .append(tag("LATITUDE", Igicu.getTagValue("LATITUDE", piece)))
                    .append(tag("LONGITUDE", Igicu.getTagValue("LONGITUDE", piece))).append("</VERIFICATION>");
        }
        return reply.append("</response>").toString();
    }
}
