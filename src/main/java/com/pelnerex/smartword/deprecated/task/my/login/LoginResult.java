/*
 * Login reply model. getUser maps the flat data bean into a User with a nested Profile holding
 * name, gender, grade, school and coin.
 */
package com.pelnerex.smartword.deprecated.task.my.login;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.model.Gender;
import com.pelnerex.smartword.model.Grade;
import com.pelnerex.smartword.model.User;
import com.pelnerex.smartword.model.user.Profile;

public class LoginResult extends HttpResult {
  public static class HRDataBean {
    public String student_id;
    public String session_id;
    public String name;
    public String mobile;
    public String grade;
    public String school;
    public String gender;
    public String username;
    public String coin;
    public String sound_type;
  }

  public HRDataBean data;

  public User getUser() {
    // A User is always returned; when data is absent it stays empty instead of being null.
    User user = new User();
    if (data != null) {
      user.setUID(data.student_id);
      user.setSession(data.session_id);
      Profile profile = new Profile();
      user.setProfile(profile);
      profile.setName(data.name);
      // Gender arrives as text and goes through DS.toInt before the enum lookup. Grade goes
      // through DS.toString and then Grade.getEnum.
      profile.setGender(Gender.valueOf(DS.toInt(data.gender)));
      profile.setGrade(Grade.getEnum(DS.toString(data.grade)));
      profile.setSchoolName(data.school);
      profile.setCoin(data.coin);
      user.setMobile(data.mobile);
      user.setAccountName(data.username);
    }
    return user;
  }
}
