package mcr.murmol;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;

import standin.Host;

/**
 * Every test boots the same host: TouhouLittleMaid and First Person Model count as loaded. The online voice host is a
 * local server giving a placeholder mp3 for each /tenhou-se/character/<id>/act_*.mp3, except 404 for FAILING_VOICE.
 */
public final class TestHost {
    public static final String FAILING_VOICE = "saber";
    private static HttpServer voiceHost;

    private TestHost() {}

    public static synchronized Host boot() {
        if (voiceHost == null) startVoiceHost();
        return Host.boot("touhou_little_maid", "firstperson");
    }

    private static void startVoiceHost() {
        try (InputStream in = TestHost.class.getResourceAsStream("/assets/richi/sounds/voice/akagi/act_chi.mp3")) {
            byte[] mp3 = in.readAllBytes();
            voiceHost = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            voiceHost.createContext("/tenhou-se/character/", x -> {
                String[] p = x.getRequestURI().getPath().split("/");
                boolean ok = p.length == 5 && !p[3].equals(FAILING_VOICE) && p[4].matches("act_\\w+\\.mp3");
                x.sendResponseHeaders(ok ? 200 : 404, ok ? mp3.length : -1);
                if (ok) x.getResponseBody().write(mp3);
                x.close();
            });
            voiceHost.start();
            System.setProperty("murmol.voiceHost", "http://127.0.0.1:" + voiceHost.getAddress().getPort() + "/tenhou-se");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
