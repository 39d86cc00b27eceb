package com.brilalia;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A place in the app that a URL can point to: its type, the id or code taken from the path, and
 * the query parameters. URLs look like https://&lt;config_domain&gt;/&lt;path segments of the
 * type&gt;/, e.g. /boards/&lt;code&gt;/join?token=... or /games/&lt;id&gt;.
 */
public interface AppLocation {

    /**
     * Reflects only the pattern: types with the same words differ just by which of ID or CODE they
     * hold.
     */
    UrlType getUrlType();

    Long getId();

    String getCode();

    boolean hasUrlParam(UrlParam urlParam);

    String getUrlParam(UrlParam urlParam);

    /**
     * The path patterns. A URL gets the first type, in declaration order, whose segments all match
     * (see PublicUrl), so a fixed word must come before a variable in the same position:
     * BOARDS_CREATE before BOARD, the MEMBER_ME types before MEMBER.
     */
    enum UrlType {
        /** No pattern: the fallback for a URL that matches no other type. */
        UNKNOWN(),
        /**
         * Has no segments, the same empty pattern as UNKNOWN.
         */
        HOME(),
        PLAY(PathSegment.PLAY),
        MY_GAMES(PathSegment.MY_GAMES),
        DASHBOARD(PathSegment.DASHBOARD),
        EXPLORE(PathSegment.EXPLORE),

        BOARDS(PathSegment.BOARDS),
        BOARDS_CREATE(PathSegment.BOARDS, PathSegment.CREATE),
        /**
         * The second segment is ID here but CODE in BOARD and its join and leave types, so the
         * edit link carries the board's id and the others its code.
         */
        BOARDS_EDIT(PathSegment.BOARDS, PathSegment.ID, PathSegment.EDIT),
        BOARD(PathSegment.BOARDS, PathSegment.CODE),
        BOARD_JOIN(PathSegment.BOARDS, PathSegment.CODE, PathSegment.JOIN),
        BOARD_LEAVE(PathSegment.BOARDS, PathSegment.CODE, PathSegment.LEAVE),

        /**
         * The singular word is a pattern of its own, apart from MEMBERS.
         */
        MEMBERS_SHORT(PathSegment.MEMBER),
        MEMBERS(PathSegment.MEMBERS),
        MEMBER_ME(PathSegment.MEMBERS, PathSegment.ME),
        MEMBER_ME_BOARDS(PathSegment.MEMBERS, PathSegment.ME, PathSegment.BOARDS),
        MEMBER_ME_GAMES(PathSegment.MEMBERS, PathSegment.ME, PathSegment.GAMES),
        MEMBER(PathSegment.MEMBERS, PathSegment.ID),
        MEMBER_EDIT(PathSegment.MEMBERS, PathSegment.ID, PathSegment.EDIT),
        OTHER_SETTINGS(PathSegment.MEMBERS, PathSegment.ID, PathSegment.SETTINGS),

        REGISTER(PathSegment.REGISTER),
        ACTIVATE_USER(PathSegment.ACTIVATE, PathSegment.CODE),
        CHANGE_PASSWORD(PathSegment.PASSWORD, PathSegment.CODE),
        LOGIN(PathSegment.LOGIN),
        EMAIL_LOGIN(PathSegment.LOGIN, PathSegment.EMAIL),
        SIGN_UP(PathSegment.SIGNUP),
        LOGOUT(PathSegment.LOGOUT),

        PLAYERS_SHORT(PathSegment.PLAYER),
        PLAYERS(PathSegment.PLAYERS),
        PLAYER(PathSegment.PLAYERS, PathSegment.ID),
        PLAYER_CHALLENGE(PathSegment.PLAYERS, PathSegment.ID, PathSegment.CHALLENGE),

        SPORTS_SHORT(PathSegment.SPORT),
        SPORTS(PathSegment.SPORTS),
        SPORT(PathSegment.SPORTS, PathSegment.ID),
        SPORT_BOARDS(PathSegment.SPORTS, PathSegment.ID, PathSegment.BOARDS),

        GAMES_SHORT(PathSegment.GAME),
        GAMES(PathSegment.GAMES),
        GAME(PathSegment.GAMES, PathSegment.ID),
        GAME_SET_RESULT(PathSegment.GAMES, PathSegment.ID, PathSegment.RESULT),
        GAME_ACCEPT_RESULT(PathSegment.GAMES, PathSegment.ID, PathSegment.RESULT, PathSegment.ACCEPT),
        GAME_DELETE_RESULT(PathSegment.GAMES, PathSegment.ID, PathSegment.RESULT, PathSegment.DELETE),
        GAME_SET_CHALLENGE(PathSegment.GAMES, PathSegment.ID, PathSegment.CHALLENGE),
        GAME_SET_PLACETIME(PathSegment.GAMES, PathSegment.ID, PathSegment.PLACETIME),
        GAME_ACCEPT_PLACETIME(PathSegment.GAMES, PathSegment.ID, PathSegment.PLACETIME, PathSegment.ACCEPT),
        GAME_ABORT(PathSegment.GAMES, PathSegment.ID, PathSegment.ABORT),
        GAME_REOPEN(PathSegment.GAMES, PathSegment.ID, PathSegment.REOPEN),
        GAME_MARK_CONFLICT(PathSegment.GAMES, PathSegment.ID, PathSegment.CONFLICT),
        GAME_UNMARK_CONFLICT(PathSegment.GAMES, PathSegment.ID, PathSegment.CONFLICT, PathSegment.DELETE),

        OTHER_FEEDBACK(PathSegment.FEEDBACK);

        /**
         * Unmodifiable, so no caller can change the pattern of a shared enum constant; empty for
         * UNKNOWN and HOME.
         */
        public final List<PathSegment> pathSegments;

        UrlType(PathSegment... pathSegments) {
            this.pathSegments = Collections.unmodifiableList(Arrays.asList(pathSegments));
        }
    }

    /**
     * One segment of a URL path: either a fixed word, or a variable (ID, CODE) that takes the
     * value from the URL.
     */
    enum PathSegment {
        /**
         * Variables have no word and match any segment, including one that spells a fixed word:
         * boards/create also fits BOARD, which is why the declaration order of UrlType matters.
         */
        ID(null),
        CODE(null),

        ABORT("abort"),
        ACCEPT("accept"),
        ACTIVATE("activate"),
        BOARDS("boards"),
        CHALLENGE("challenge"),
        CONFLICT("conflict"),
        CREATE("create"),
        DASHBOARD("dashboard"),
        DELETE("delete"),
        EDIT("edit"),
        EMAIL("email"),
        EXPLORE("explore"),
        FEEDBACK("feedback"),
        GAME("game"),
        GAMES("games"),
        JOIN("join"),
        LEAVE("leave"),
        LOGIN("login"),
        LOGOUT("logout"),
        ME("me"),
        MEMBER("member"),
        MEMBERS("members"),
        MY_GAMES("my-games"),
        PASSWORD("password"),
        PLACETIME("placetime"),
        PLAY("play"),
        PLAYER("player"),
        PLAYERS("players"),
        REGISTER("register"),
        REOPEN("reopen"),
        RESULT("result"),
        SETTINGS("settings"),
        SIGNUP("signup"),
        SPORT("sport"),
        SPORTS("sports");

        /** The word as written in URLs; null for a variable. */
        private final String path;

        PathSegment(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        public boolean isVariable() {
            return path == null;
        }

        /**
         * A word matches only itself (case-sensitive, as URL paths are); a variable matches any
         * text.
         */
        public boolean matches(String urlPathSegment) {
            // isVariable() must be checked first, since path is null for ID and CODE.
            return isVariable() || path.equals(urlPathSegment);
        }
    }

    /**
     * Query parameters; the key in the URL is the lower-case name ("token", "tab", "q", "query").
     */
    enum UrlParam {
        TOKEN,
        TAB,
        Q,
        QUERY
    }
}
