/* Stand-in of the host for this mod: the server's console. Started with a world folder and a mod's jar,
   it creates the jar's @Mod class as Forge does, starts the server and runs the lines typed at it until
   "stop" or the end of input. */
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.Collections;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.fml.common.Mod;

public class Main {
    public static void main(String[] args) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {Path.of(args[1]).toUri().toURL()}, Main.class.getClassLoader());
        try (JarFile jar = new JarFile(args[1])) {
            for (JarEntry entry : Collections.list(jar.entries())) {
                String name = entry.getName();
                if (!name.endsWith(".class")) continue;
                Class<?> type = loader.loadClass(name.substring(0, name.length() - 6).replace('/', '.'));
                if (type.isAnnotationPresent(Mod.class)) type.getConstructor().newInstance();
            }
        }
        MinecraftServer server = new MinecraftServer(Path.of(args[0]));
        server.start();
        CommandSourceStack console = new CommandSourceStack(System.out::println, 4);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            if (!line.isBlank()) server.run(line, console);
        }
    }
}
