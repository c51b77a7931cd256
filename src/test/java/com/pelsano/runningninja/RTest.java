/*
 * Regenerates R.java with aapt and checks that every public field of each nested R class appears,
 * with the same hex value, in that source.
 */
package com.pelsano.runningninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;

public class RTest {

    @Test
    public void everyIdNamesItsResource() throws Exception {
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", "AndroidManifest.xml", "-S", "res",
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", "target/resources.ap_", "-J", "target")
                .inheritIO().start();
        // Exit code 0 means aapt succeeded, and waitFor blocks until then, so target/R.java is
        // read only after it is written.
        assertEquals(0, aapt.waitFor());
        String built = new String(Files.readAllBytes(Paths.get("target/R.java")), "UTF-8");
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                String line = " int " + field.getName() + "=0x" + Integer.toHexString(field.getInt(null)) + ";";
                // [^}]* keeps the match inside that inner class body, before its first closing
                // brace.
                assertTrue(type.getSimpleName() + line,
                        built.matches("(?s).*class " + type.getSimpleName() + " \\{[^}]*" + line + ".*"));
            }
        }
    }
}
