/*
 * Runs the app's API client from end to end against the local HTTPS server: sign up, sign out,
 * sign in again, create a board, then list the boards. Each step hands a Callback2 to
 * MainApp.apiServices through call and gets back the answer. The sign-in step also passes a
 * function that records the user in UserSession, so the board is created as that user.
 */
package com.brilalia.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brilalia.AppTestCase;
import com.brilalia.MainApp;
import com.brilalia.api.entity.User;
import com.brilalia.api.entity.board.AccessMode;
import com.brilalia.api.entity.board.Board;
import com.brilalia.api.request.body.BoardBody;
import com.brilalia.api.request.body.SignInWithEmailBody;
import com.brilalia.api.response.BoardResponse;
import com.brilalia.api.response.BoardsResponse;
import com.brilalia.api.response.DeleteSessionResponse;
import com.brilalia.api.response.UserResponse;
import com.brilalia.session.UserSession;

import org.junit.Test;

/** The app's CachedApiServices, as MainApp.createApiServices builds it, against the API server stand-in. */
public class ApiServicesTest extends AppTestCase {
    @Test
    public void tokenSignUpSignInCreateAndListBoard() {
        String email = uniqueEmail();
        User user = signUp("Ann", email, "secret1");
        assertTrue(MainApp.apiServices instanceof CachedApiServices);

        // The lambda's parameter is typed so that call can infer the answer type, which is not
        // used here.
        call((Callback2<DeleteSessionResponse> cb) -> MainApp.apiServices.signOut(cb));
        UserResponse signedIn = call(cb -> MainApp.apiServices.signInWithEmail(new SignInWithEmailBody(email, "secret1"), cb),
                body -> UserSession.getUserSession().onLoggedIn(body.user));
        assertEquals(user.id, signedIn.user.id);

        BoardBody body = new BoardBody();
        body.sportId = 1;
        body.title = "Tuesday squash " + email;
        body.accessMode = AccessMode.PUBLIC;
        Board created = call((Callback2<BoardResponse> cb) -> MainApp.apiServices.createBoard(body, cb)).board;

        BoardsResponse boards = call(cb -> MainApp.apiServices.getBoards(cb));
        // The title contains this run's unique e-mail, so matching both id and title finds the new
        // board among any other boards the server holds.
        assertTrue(boards.boards.stream().anyMatch(b -> b.id == created.id && b.title.equals(body.title)));
    }
}
