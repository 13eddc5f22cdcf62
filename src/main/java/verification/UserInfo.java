/*
 * Holds user details read by tag name from one info string and joins them into a single line for
 * display.
 */
package verification;

import HTTP_URL.Igicu;

public final class UserInfo  {
   public String fullName;
   private String username, password, email;


   public UserInfo(String uinfo) {

       fullName = Igicu.getTagValue("FULL_NAME", uinfo);
       email = Igicu.getTagValue("EMAIL", uinfo);
       Igicu.getTagValue("USERNAME", uinfo);
       Igicu.getTagValue("PASSWORD", uinfo);
   }

   @Override
    public final String toString() {

      // Values are joined with a triple-asterisk separator, and the line always ends with a
      // constant 0.
      return fullName +
              "*** " +
              this.username +
              "*** " +
              this.password +
              "*** " +
              email +
              "*** " +
              0;
   }
}
