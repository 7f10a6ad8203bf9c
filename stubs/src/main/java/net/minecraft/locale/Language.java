// Stand-in for Minecraft 1.21.1's Language: every assets/<ns>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class Language {
    private static Language instance;
    private final Map<String, String> table = new HashMap<>();

    public static synchronized Language getInstance() { return instance != null ? instance : (instance = new Language()); }

    private Language() {
        try {
            Set<String> namespaces = new TreeSet<>();
            for (URL u : Collections.list(classLoader().getResources("assets"))) {
                if (u.getProtocol().equals("file")) namespaces.addAll(List.of(Objects.requireNonNull(new File(u.toURI()).list())));
                else if (u.openConnection() instanceof JarURLConnection j)
                    j.getJarFile().stream().map(e -> e.getName().split("/")).filter(p -> p.length > 2).forEach(p -> namespaces.add(p[1]));
            }
            for (String ns : namespaces)
                for (URL u : Collections.list(classLoader().getResources("assets/" + ns + "/lang/en_us.json")))
                    try (Reader r = new InputStreamReader(u.openStream(), StandardCharsets.UTF_8)) {
                        // Values are kept as written; the game rewrites %d and %f placeholders to
                        // %s while loading, which this stub does not.
                        JsonParser.parseReader(r).getAsJsonObject().entrySet().forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
                    }
        } catch (Exception e) {
            throw new IllegalStateException("Could not read the language files", e);
        }
    }

    // The class loader that resources are read from (the context one, as the game's mod loader sets it).
    public static ClassLoader classLoader() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : Language.class.getClassLoader();
    }
    public String getOrDefault(String key) { return table.getOrDefault(key, key); }
    public boolean has(String key) { return table.containsKey(key); }
}
