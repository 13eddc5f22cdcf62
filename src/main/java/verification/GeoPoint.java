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

   /**
    * POSTs the parameters and expects JSON carrying location.lat and location.lng; any failure is
    * printed and yields null.
    */
   public static GeoPoint fetchLocation(String location_service_url, String urlParameters) {
      GeoPoint point = null;

      request: {
         try {
            URL url = new URL(location_service_url);
            HttpURLConnection conn;
            (conn = (HttpURLConnection)url.openConnection()).setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setDoOutput(true);
            conn.setDoInput(true);

            try (DataOutputStream wr = new DataOutputStream(conn.getOutputStream())) {
               // Every & becomes _ before the body is sent.
               urlParameters = urlParameters.replaceAll("&", "_");
               wr.write(urlParameters.getBytes("UTF-8"));
               wr.flush();
            }

            String responseXml;
            try (BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
               // The first line is read and dropped, and "{" is put back before parsing, so the
               // reply's first line is expected to hold only the opening brace.
               String valueResponse = br.readLine();
               responseXml = "";

               String line;
               while((line = br.readLine()) != null) {
                  responseXml = responseXml + line;
               }
            }

            JSONParser json = new JSONParser();
            JSONObject jobj_response = (JSONObject)json.parse("{" + responseXml);
            JSONObject loc_response = (JSONObject)jobj_response.get("location");
            System.out.println("Latitude: " + loc_response.get("lat"));
            System.out.println("Longitude: " + loc_response.get("lng"));
            point = new GeoPoint(loc_response.get("lat").toString(), loc_response.get("lng").toString());
         } catch (Exception e) {
            e.printStackTrace();
            // Skips the return below, so the method falls through to return null.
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
