package com.brilalia.api.request.body;

/**
 * New e-mail account, serialized as first_name, last_name, email and password.
 */
public class CreateUserBody {

    /**
     * Values are stored as given; none is checked or trimmed here.
     */
    public CreateUserBody(String firstName, String lastName, String email, String password) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.password = password;
    }

    String firstName;
    String lastName;
    String email;
    String password;
}
