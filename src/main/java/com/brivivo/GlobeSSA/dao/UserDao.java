package com.brivivo.GlobeSSA.dao;

import com.orm.query.Condition;
import com.orm.query.Select;
import com.brivivo.GlobeSSA.models.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Class used in CRUD operation of a {@link User} model
 */
public class UserDao {

    private static UserDao userDao;

    private UserDao() {
    }

    public static UserDao getInstance() {
        if (userDao == null) {
            userDao = new UserDao();
        }
        return userDao;
    }

    /**
     * Fetch a single user from database with given number
     * @param number - mobile number
     * @return {@link User}
     */
    public User findUserByNumber(String number) {
        // An empty result is caught as IndexOutOfBoundsException, so null means no match. When
        // rows repeat, the first one wins.
        List temp = User.find(User.class, "mobile_number = ?", number);
        User user = null;
        try {
            user = (User) temp.get(0);
        } catch (IndexOutOfBoundsException ioobe) {
            ioobe.printStackTrace();
        }
        return user;
    }

    /**
     * Get all registered users from database
     * @return
     */
    public List<User> getAllUsers() {
        return User.listAll(User.class);
    }

    /**
     * Get other registered users except desired user to be exempted from query.
     * @return
     */
    public List<User> getOtherUsers(String mobileNumber) {
        List<User> users = User.listAll(User.class);
        List<User> filteredUsers = new ArrayList<>();
        for (User user : users) {
            // Exact, case-sensitive match. A null argument keeps every user, since equals(null) is
            // false. Every stored user needs a non-null number here.
            if (!user.getMobileNumber().equals(mobileNumber)) {
                filteredUsers.add(user);
            }
        }
        return filteredUsers;
    }

    /**
     * Delete an existing user from database with given number
     * @param number - mobile number
     */
    public void deleteUserByNumber(String number) {
        // Expects a stored user with this number, because the result is dereferenced below without
        // a null check.
        User user = Select.from(User.class).where(
                Condition.prop("mobile_number").eq(number)).first();

        user.delete();

    }

    public long getUserId(String number) {
        // Same expectation as deleteUserByNumber: a matching user must exist before getId is
        // called.
        User user = Select.from(User.class)
                .where(Condition.prop("mobile_number")
                        .eq(number)).first();
        return user.getId();

    }
}
