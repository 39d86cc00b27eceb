/*
 * Stand-in for the app's own backend (not available here): the pictures its records point at (user avatar_url,
 * sport image_url / dark_image_url, board bg_image_url), drawn on request as plain PNGs in the sport's or user's
 * colour: /images/users/{id}.png, /images/sports/{id}.png, /images/sports/{id}-dark.png,
 * /images/tournaments/{id}.png. They need no app token (the app's image loader sends none).
 */
package apiserver;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Images {
    static final String PREFIX = "/images/";
    private static final Pattern PATH = Pattern.compile(PREFIX + "(users|sports|tournaments)/([0-9]+)(-dark)?\\.png");
    private static final int[] USER_COLORS = {0x3949AB, 0x00897B, 0xD81B60, 0x6D4C41, 0xF4511E, 0x5E35B1, 0x43A047, 0x1E88E5};

    private Images() {
    }

    static byte[] png(Store store, String path) {
        Matcher m = PATH.matcher(path);
        if (!m.matches()) throw ApiError.notFound("Image");
        long id = Long.parseLong(m.group(2));
        boolean dark = m.group(3) != null;
        synchronized (store) {
            switch (m.group(1)) {
                case "users":
                    if (!store.users.containsKey(id) || dark) throw ApiError.notFound("Image");
                    return disc(96, 96, USER_COLORS[(int) (id % USER_COLORS.length)], 0xFFFFFF);
                case "sports": {
                    Store.Sport sport = store.sports.get(id);
                    if (sport == null) throw ApiError.notFound("Image");
                    int color = Integer.parseInt(sport.color, 16);
                    return dark ? disc(96, 96, 0x212121, color) : disc(96, 96, 0xFFFFFF, color);
                }
                default: {
                    Store.Board b = store.boards.get(id);
                    if (b == null || dark) throw ApiError.notFound("Image");
                    int color = Integer.parseInt(store.sports.get(b.sportId).color, 16);
                    return disc(480, 240, color, mix(color, 0xFFFFFF));
                }
            }
        }
    }

    private static int mix(int a, int b) {
        return (((a >> 16 & 255) + (b >> 16 & 255)) / 2) << 16 | (((a >> 8 & 255) + (b >> 8 & 255)) / 2) << 8 | ((a & 255) + (b & 255)) / 2;
    }

    /** A w x h RGB picture: background colour with a centred disc. */
    private static byte[] disc(int w, int h, int background, int foreground) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        double r = Math.min(w, h) * 0.35, cx = w / 2.0, cy = h / 2.0;
        for (int y = 0; y < h; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < w; x++) {
                double dx = x + 0.5 - cx, dy = y + 0.5 - cy;
                int c = dx * dx + dy * dy <= r * r ? foreground : background;
                raw.write(c >> 16 & 255);
                raw.write(c >> 8 & 255);
                raw.write(c & 255);
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
            raw.writeTo(z);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
