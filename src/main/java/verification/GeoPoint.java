/*
 * Asks a location service for coordinates by posting a body to its URL, then reads latitude and
 * longitude from the JSON reply. fetchLocation is the only way to build a GeoPoint, and it returns
 * null when any step fails.
 */
package verification;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public final class GeoPoint {
   private String latitude;
   private String longitude;

   private GeoPoint(String latitude, String longitude) {
      this.latitude = latitude;
      this.longitude = longitude;
   }

   public final String getLongitude() {
      return this.longitude;
   }

   public static GeoPoint fetchLocation(String locationServiceUrl, String urlParameters) {
      GeoPoint point = null;

      // Any exception prints its stack trace and breaks out of this labelled block, so the method
      // returns null.
      request: {
         try {
            URL url = new URL(locationServiceUrl);
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setDoOutput(true);
            conn.setDoInput(true);

            try (DataOutputStream wr = new DataOutputStream(conn.getOutputStream())) {
               // Each & in the body becomes _ before the body is written as UTF-8.
               urlParameters = urlParameters.replaceAll("&", "_");
               wr.write(urlParameters.getBytes("UTF-8"));
               wr.flush();
            }

            String responseJson;
            try (BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
               // The first reply line is dropped and the rest are joined with no separators. The
               // parse below puts a single { in place of that line, which fits a reply whose first
               // line is only the opening brace.
               br.readLine();
               responseJson = "";

               String line;
               while((line = br.readLine()) != null) {
                  responseJson = responseJson + line;
               }
            }

            JSONParser json = new JSONParser();
            JSONObject response = (JSONObject)json.parse("{" + responseJson);
            // A reply with no location object, or with no lat or lng value, throws inside the try
            // and ends in null.
            JSONObject location = (JSONObject)response.get("location");
            System.out.println("Latitude: " + location.get("lat"));
            System.out.println("Longitude: " + location.get("lng"));
            point = new GeoPoint(location.get("lat").toString(), location.get("lng").toString());
         } catch (Exception e) {
            e.printStackTrace();
            break request;
         }

         return point;
      }

      return null;
   }

   final String getLatitude() {
      return this.latitude;
   }
}
