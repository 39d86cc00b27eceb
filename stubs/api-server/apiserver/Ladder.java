/*
 * Stand-in for the app's own backend (not available here): the ladder of one board. Positions, win/loss/draw
 * counts, highest positions and each game's before/after positions are folded from the board's history of joins,
 * leaves, organiser moves, counted results and result corrections, so a full recalculation is a re-fold of the
 * history with the changed result.
 *
 * Ladder rule: when the winner of a counted game stood below the loser, the winner takes the loser's position and
 * everyone from the loser's old position to just above the winner moves down one. Draws and wins of the higher
 * player change no position.
 */
package apiserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class Ladder {

    static final class Event {
        String kind; // join, leave, move, result, correct
        long playerId;
        int position;
        long gameId;
        String result;   // result: the counted result
        String from, to; // correct: counted result before and after (null = none)
        String mode;     // correct: simple_recalc or no_recalc

        static Event join(long playerId) {
            Event e = new Event();
            e.kind = "join";
            e.playerId = playerId;
            return e;
        }

        static Event leave(long playerId) {
            Event e = new Event();
            e.kind = "leave";
            e.playerId = playerId;
            return e;
        }

        static Event move(long playerId, int position) {
            Event e = new Event();
            e.kind = "move";
            e.playerId = playerId;
            e.position = position;
            return e;
        }

        static Event result(long gameId, String result) {
            Event e = new Event();
            e.kind = "result";
            e.gameId = gameId;
            e.result = result;
            return e;
        }

        static Event correct(long gameId, String from, String to, String mode) {
            Event e = new Event();
            e.kind = "correct";
            e.gameId = gameId;
            e.from = from;
            e.to = to;
            e.mode = mode;
            return e;
        }
    }

    /** Player ids, best position first. */
    final List<Long> order = new ArrayList<>();
    /** Player id to {wins, loses, draws, highest position}. */
    final Map<Long, int[]> stats = new HashMap<>();
    /** Game id to {attacker position, defender position} just before and just after its result counted. */
    final Map<Long, int[]> before = new HashMap<>();
    final Map<Long, int[]> after = new HashMap<>();

    int position(long playerId) {
        return order.indexOf(playerId) + 1;
    }

    int[] stats(long playerId) {
        return stats.computeIfAbsent(playerId, id -> new int[]{0, 0, 0, 0});
    }

    static Ladder fold(Store store, Store.Board board) {
        Ladder l = new Ladder();
        for (Event e : board.history) {
            switch (e.kind) {
                case "join":
                    l.order.add(e.playerId);
                    break;
                case "leave":
                    l.order.remove(e.playerId);
                    break;
                case "move":
                    if (l.order.remove(e.playerId)) {
                        l.order.add(Math.max(0, Math.min(l.order.size(), e.position - 1)), e.playerId);
                    }
                    break;
                case "result": {
                    Store.Game g = store.games.get(e.gameId);
                    l.before.put(g.id, l.positions(g));
                    l.count(g, e.result, 1);
                    l.winnerUp(g, e.result);
                    l.after.put(g.id, l.positions(g));
                    break;
                }
                case "correct": {
                    Store.Game g = store.games.get(e.gameId);
                    l.count(g, e.from, -1);
                    l.count(g, e.to, 1);
                    if ("simple_recalc".equals(e.mode)) l.reorder(g, e.to);
                    l.after.put(g.id, l.positions(g));
                    break;
                }
            }
            for (int i = 0; i < l.order.size(); i++) {
                int[] s = l.stats(l.order.get(i));
                if (s[3] == 0 || i + 1 < s[3]) s[3] = i + 1;
            }
        }
        return l;
    }

    private int[] positions(Store.Game g) {
        return new int[]{position(g.attackerId), position(g.defenderId)};
    }

    private void count(Store.Game g, String result, int sign) {
        if (result == null) return;
        int[] a = stats(g.attackerId), d = stats(g.defenderId);
        switch (result) {
            case "attacker_won":
                a[0] += sign;
                d[1] += sign;
                break;
            case "defender_won":
                d[0] += sign;
                a[1] += sign;
                break;
            case "draw":
                a[2] += sign;
                d[2] += sign;
                break;
        }
    }

    private void winnerUp(Store.Game g, String result) {
        if ("attacker_won".equals(result)) takeOver(g.attackerId, g.defenderId);
        else if ("defender_won".equals(result)) takeOver(g.defenderId, g.attackerId);
    }

    /** Moves the upper player to the other's position if he now stands below him. */
    private void takeOver(long upper, long other) {
        int u = order.indexOf(upper), o = order.indexOf(other);
        if (u < 0 || o < 0 || u < o) return;
        order.remove(u);
        order.add(o, upper);
    }

    /**
     * Simple recalculation of a changed result: only the order between the game's two players is fixed, at their
     * current positions: whoever should stand higher after the new result (judged from the positions before the game)
     * takes the other's position if he stands below him now.
     */
    private void reorder(Store.Game g, String result) {
        int[] b = before.get(g.id);
        if (b == null) return;
        boolean attackerWasHigher = b[0] < b[1];
        long upper;
        if ("attacker_won".equals(result) && !attackerWasHigher) upper = g.attackerId;
        else if ("defender_won".equals(result) && attackerWasHigher) upper = g.defenderId;
        else upper = attackerWasHigher ? g.attackerId : g.defenderId;
        takeOver(upper, upper == g.attackerId ? g.defenderId : g.attackerId);
    }

    /**
     * Full recalculation: the game's counted result in the history becomes the given one (null removes it) and the
     * simple corrections of that game are dropped; the caller re-folds.
     */
    static void rewrite(Store.Board board, long gameId, String result) {
        boolean found = false;
        for (Iterator<Event> it = board.history.iterator(); it.hasNext(); ) {
            Event e = it.next();
            if (e.gameId != gameId) continue;
            if ("correct".equals(e.kind) || ("result".equals(e.kind) && (result == null || found))) {
                it.remove();
            } else if ("result".equals(e.kind)) {
                e.result = result;
                found = true;
            }
        }
        if (!found && result != null) board.history.add(Event.result(gameId, result));
    }

    /** Pyramid level of a position: 1 holds position 1, 2 holds 2-3, 3 holds 4-6, and so on. */
    static int level(int position) {
        int level = 1, last = 1;
        while (position > last) {
            level++;
            last += level;
        }
        return level;
    }
}
