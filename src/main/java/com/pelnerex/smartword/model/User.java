/*
 * Represents the signed-in account with its session, profile and general preferences, stored as
 * one Gson JSON string under the key "U_USER". getUser() reads that entry through the private
 * UserStorage and, when nothing is stored, saves and returns a new empty User, so callers get a
 * non-null result. saveUser() writes the current object back. Permissions are kept apart, under
 * the UID, through StudentPermission.
 */
package com.pelnerex.smartword.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.pelnerex.smartword.model.user.Account;
import com.pelnerex.smartword.model.user.AccountSession;
import com.pelnerex.smartword.model.user.GeneralPreference;
import com.pelnerex.smartword.model.user.Profile;
import com.pelnerex.smartword.purejava.model.StudentPermission;
import com.pelnerex.smartword.util.SharedPreferenceUtil;

public class User extends Account implements Parcelable {
    private String sessionId = "";
    private AccountSession accountSession = new AccountSession();
    private Profile profile = new Profile();
    private GeneralPreference generalPreference = new GeneralPreference();

    public User() {
    }

    /**
     * Login state and the session id both live in accountSession, and setSession and getSessionId
     * go through it.
     */
    public boolean isLogin() {
        return accountSession.isLogin();
    }

    public boolean isProfileComplete() {
        return profile.isComplete();
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    @Override
    public String toString() {
        // Prints the whole object as JSON, the same form that saveUser stores.
        return new Gson().toJson(this);
    }

    public static User getUser() {
        return new UserStorage().getUser();
    }

    public void saveUser() {
        new UserStorage().saveUser(this);
    }

    public void setUserPermission(StudentPermission permission) {
        StudentPermission.save(permission, getUID());
    }

    public StudentPermission retrieveStudentPermission() {
        return StudentPermission.retrieve(getUID());
    }

    public boolean isMale() {
        return profile.isMale();
    }

    public Profile getProfile() {
        return profile;
    }

    public GeneralPreference getGeneralPreference() {
        return generalPreference;
    }

    public void setSession(String sessionId) {
        accountSession.setSessionId(sessionId);
    }

    public String getSessionId() {
        return accountSession.getSessionId();
    }

    private static class UserStorage {
        public User getUser() {
            // A missing entry yields a new User that is saved right away, so the next read finds
            // it.
            User user = (User) SharedPreferenceUtil.getObject("U_USER", User.class);
            if (user == null) {
                user = new User();
                saveUser(user);
            }
            return user;
        }

        public void saveUser(User user) {
            if (user == null) {
                return;
            }
            // Stores the object as a JSON string under the same key that getUser reads.
            SharedPreferenceUtil.put("U_USER", new Gson().toJson(user));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only generalPreference and the session id go into the parcel. The constructor reads them back
        // in this same order, and the other fields keep their initial values.
        dest.writeParcelable(this.generalPreference, flags);
        dest.writeString(getSessionId());
    }

    /**
     * Field initializers run before this body, so accountSession already exists when setSession
     * stores the session id, and profile is a fresh empty Profile.
     */
    protected User(Parcel in) {
        this.generalPreference = in.readParcelable(GeneralPreference.class.getClassLoader());
        setSession(in.readString());
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
