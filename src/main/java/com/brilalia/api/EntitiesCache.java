/*
 * In-memory store of API entities keyed by id, shared across the process. It also keeps lists of
 * ids that record which boards, games and players belong to a user or a board. Methods that add an
 * entity post an update event on the app bus, then store the entity; methods that add a list
 * replace the id list for that owner. List getters rebuild each entity list by looking up every
 * stored id in the entity maps, so a list shows the latest stored version of each entity.
 */
package com.brilalia.api;

import com.brilalia.MainApp;
import com.brilalia.api.entity.Player;
import com.brilalia.api.entity.Sport;
import com.brilalia.api.entity.User;
import com.brilalia.api.entity.board.Board;
import com.brilalia.api.entity.game.Game;
import com.brilalia.api.entity.message.Message;
import com.brilalia.event.BoardUpdatedEvent;
import com.brilalia.event.GameUpdatedEvent;
import com.brilalia.event.PlayerUpdateEvent;
import com.brilalia.event.SportUpdateEvent;
import com.brilalia.event.UserUpdateEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EntitiesCache {
    private static EntitiesCache instance;
    HashMap<Long, Board> tournaments = new HashMap<>();
    /**
     * Tokens are kept apart from the boards, so a stored token survives when a later version of
     * the board carries none.
     */
    HashMap<Long, String> tournamentTokens = new HashMap<>();
    HashMap<Long, Game> games = new HashMap<>();
    HashMap<Long, List<Message>> gameMessages = new HashMap<>();
    HashMap<Long, User> users = new HashMap<>();
    HashMap<Long, Sport> sports = new HashMap<>();
    HashMap<Long, Player> players = new HashMap<>();


    /**
     * Ordered ids from the last full board list; an empty list means the list has not been loaded.
     */
    List<Long> allTournaments = new ArrayList<>();
    HashMap<Long, List<Long>> userTournaments = new HashMap<>();
    HashMap<Long, List<Long>> userGames = new HashMap<>();
    HashMap<Long, List<Long>> tournamentGames = new HashMap<>();
    HashMap<Long, List<Long>> tournamentPlayers = new HashMap<>();

    private EntitiesCache() {
        // Private constructor for a singleton
    }

    /**
     * Lazy singleton, created on first use and held in a static field from then on.
     */
    public static EntitiesCache getInstance() {
        if (instance == null) {
            instance = new EntitiesCache();
        }
        return instance;
    }

    public boolean hasBoard(Long id) {
        return tournaments.containsKey(id);
    }

    public Board getBoard(Long id) {
        return tournaments.get(id);
    }

    public String getTournamentToken(Long id) {
        return tournamentTokens.get(id);
    }

    public boolean hasGame(Long id) {
        return games.containsKey(id);
    }

    public Game getGame(Long id) {
        return games.get(id);
    }

    public boolean hasGameMessages(Long id) {
        return gameMessages.containsKey(id);
    }

    public List<Message> getGameMessages(Long id) {
        return gameMessages.get(id);
    }

    public void addGameMessages(Long id, List<Message> messages) {
        gameMessages.put(id, messages);
    }

    public boolean hasUser(Long id) {
        return users.containsKey(id);
    }

    public User getUser(Long id) {
        return users.get(id);
    }

    public void addUser(User user) {
        if (user != null) {
            MainApp.bus.post(new UserUpdateEvent(user));
            users.put(user.id, user);
        }
    }

    public void addSport(Sport sport) {
        if (sport != null) {
            MainApp.bus.post(new SportUpdateEvent(sport));
            sports.put(sport.id, sport);
        }
    }

    public boolean hasPlayer(Long id) {
        return players.containsKey(id);
    }

    public Player getPlayer(Long id) {
        return players.get(id);
    }

    public void addPlayer(Player player) {
        if (player != null) {
            MainApp.bus.post(new PlayerUpdateEvent(player));
            players.put(player.id, player);
        }
    }

    public boolean hasUserBoards(Long userId) {
        return userTournaments.containsKey(userId);
    }

    /**
     * Precondition: hasUserBoards(userId) is true; otherwise ids is null and the loop throws a
     * NullPointerException. Any id whose board is missing from the map adds a null element. The
     * same rules apply to the other list getters.
     */
    public List<Board> getUserBoards(Long userId) {
        List<Board> tournamentList = new ArrayList<>();
        List<Long> ids = userTournaments.get(userId);
        for (Long id : ids) {
            tournamentList.add(tournaments.get(id));
        }
        return tournamentList;
    }

    /**
     * Each board is stored and announced before its id is listed. A null boards argument leaves
     * any earlier list in place, while an empty list records that the user has no boards.
     */
    public void addUserBoards(Long userId, List<Board> boards) {
        if (boards != null) {
            ArrayList<Long> ids = new ArrayList<>();
            for (Board board : boards) {
                addTournament(board);
                ids.add(board.id);
            }
            userTournaments.put(userId, ids);
        }
    }

    /**
     * The update event is posted before the map is written; the token is stored only when the
     * board carries one.
     */
    public void addTournament(Board tournament) {
        if (tournament != null) {
            MainApp.bus.post(new BoardUpdatedEvent(tournament));
            tournaments.put(tournament.id, tournament);
            if (tournament.getToken() != null) {
                addTournamentToken(tournament.id, tournament.getToken());
            }
        }
    }

    /**
     * A null token is ignored, so any existing token for the board is kept.
     */
    public void addTournamentToken(long tournamentId, String token) {
        if (token != null) {
            tournamentTokens.put(tournamentId, token);
        }
    }

    public boolean hasUserGames(Long userId) {
        return userGames.containsKey(userId);
    }

    public List<Game> getUserGames(Long userId) {
        List<Game> gameList = new ArrayList<>();
        List<Long> ids = userGames.get(userId);
        for (Long id : ids) {
            gameList.add(games.get(id));
        }
        return gameList;
    }

    /**
     * Follows the same steps as addUserBoards: stores each game, then replaces the user's list of
     * ids.
     */
    public void addUserGames(Long userId, List<Game> games) {
        if (games != null) {
            ArrayList<Long> ids = new ArrayList<>();
            for (Game game : games) {
                addGame(game);
                ids.add(game.id);
            }
            userGames.put(userId, ids);
        }
    }

    public void addGame(Game game) {
        if (game != null) {
            MainApp.bus.post(new GameUpdatedEvent(game));
            games.put(game.id, game);
        }
    }

    public boolean hasBoardGames(Long tournamentId) {
        return tournamentGames.containsKey(tournamentId);
    }

    public List<Game> getBoardGames(Long tournamentId) {
        List<Game> gameList = new ArrayList<>();
        List<Long> ids = tournamentGames.get(tournamentId);
        for (Long id : ids) {
            gameList.add(games.get(id));
        }
        return gameList;
    }

    /**
     * Only ids are recorded here; the games themselves are not stored. getBoardGames therefore
     * returns null for any game that no other call has put in the games map.
     */
    public void addBoardGames(Long tournamentId, List<Game> games) {
        if (games != null) {
            ArrayList<Long> ids = new ArrayList<>();
            for (Game game : games) {
                ids.add(game.id);
            }
            tournamentGames.put(tournamentId, ids);
        }
    }

    public boolean hasBoardPlayers(Long tournamentId) {
        return tournamentPlayers.containsKey(tournamentId);
    }

    public List<Player> getBoardPlayers(Long tournamentId) {
        List<Player> playerList = new ArrayList<>();
        List<Long> ids = tournamentPlayers.get(tournamentId);
        for (Long id : ids) {
            playerList.add(players.get(id));
        }
        return playerList;
    }

    /**
     * Like addBoardGames, this stores ids only; getBoardPlayers looks them up in the players map.
     */
    public void addBoardPlayers(Long tournamentId, List<Player> playerList) {
        if (playerList != null) {
            ArrayList<Long> ids = new ArrayList<>();
            for (Player player : playerList) {
                ids.add(player.id);
            }
            tournamentPlayers.put(tournamentId, ids);
        }
    }

    /**
     * An empty list counts as not loaded, so a reply with zero boards is never served from the
     * cache.
     */
    public boolean hasAllBoards() {
        return !allTournaments.isEmpty();
    }

    public List<Board> getAllBoards() {
        List<Board> tournamentList = new ArrayList<>();
        for (Long id : allTournaments) {
            tournamentList.add(tournaments.get(id));
        }
        return tournamentList;
    }

    /**
     * Replaces only the order of ids. For getAllBoards to return these boards rather than nulls,
     * they must reach the tournaments map through addTournament.
     */
    public void addAllBoards(List<Board> boards) {
        if (boards != null) {
            allTournaments.clear();
            for (Board board : boards) {
                allTournaments.add(board.id);
            }
        }
    }
}
