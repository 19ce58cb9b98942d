/*
 * Covers three utilities. The first rewrites a properties file so that password values are encoded
 * while comments and layout stay. The second is a recursive search for the first directory with a
 * given name. The third is a map capped at a fixed number of entries. The map's second constructor
 * takes LinkedHashMap's capacity, load factor and access-order arguments, followed by the cap. The
 * file tests each work in their own JUnit temporary directory, so no test depends on another.
 */
package com.ibm.tscc.rtss.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.tscc.rtss.obfuscate.DoEncodeObfuscation;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilitiesTest {

    @Test
    void propertiesAreCopiedWithPasswordsEncoded(@TempDir Path dir) throws Exception {
        Path source = dir.resolve("app.properties");
        Path target = dir.resolve("app.tmp");
        Files.write(source, Arrays.asList(
                "# connection settings",
                "",
                "db.password = secret",
                "obfuscator = com.ibm.tscc.rtss.obfuscate uses the password",
                "   # a password comment",
                "name =  value ",
                "plain line"), StandardCharsets.UTF_8);
        // The first argument is null; the call rewrites source into target line by line, so seven
        // lines in must give seven lines out.
        PropertiesUtil.preserve_comments_obfuscate(null, source.toString(), target.toString());

        List<String> lines = Files.readAllLines(target, StandardCharsets.UTF_8);
        assertEquals(7, lines.size());
        assertEquals("# connection settings", lines.get(0));
        assertEquals("", lines.get(1));
        assertTrue(lines.get(2).startsWith("db.password ="));
        // Only the value is replaced: the key and equals sign stay, and no part of the clear text
        // remains.
        assertFalse(lines.get(2).contains("sec"));
        // A key that is not a password key keeps its value, even when the value mentions password;
        // the spaces after the equals sign are still removed.
        assertEquals("obfuscator =com.ibm.tscc.rtss.obfuscate uses the password", lines.get(3));
        // Comment lines are copied verbatim, leading spaces included, even when they contain the
        // word password.
        assertEquals("   # a password comment", lines.get(4));
        // Whitespace around the value is trimmed, and the line is rejoined as the key, one space,
        // the equals sign and the value.
        assertEquals("name =value", lines.get(5));
        assertEquals("plain line", lines.get(6));

        Properties props = new Properties();
        try (FileInputStream in = new FileInputStream(target.toFile())) {
            props.load(in);
        }
        // Loading the target as Properties must yield exactly the encoded form of the original
        // value, so the rewritten line stays parseable.
        assertEquals(DoEncodeObfuscation.encode("secret"), props.getProperty("db.password"));
    }

    @Test
    void findsTheFirstDirectoryOfAName(@TempDir Path dir) throws Exception {
        File root = dir.toFile();
        Files.createDirectories(dir.resolve("profiles/AppSrv01/installedApps/Runtime/WEB-INF"));
        // A plain file named WEB-INF sits higher in the tree; the search passes over files and
        // keeps descending until it reaches a directory of that name.
        Files.createFile(dir.resolve("profiles/WEB-INF"));
        assertEquals(dir.resolve("profiles/AppSrv01/installedApps/Runtime/WEB-INF").toString(),
                DirectorySearchUtils.srchAllDirs(root, "WEB-INF"));
        // The root itself counts as a match when its own name is sought.
        assertEquals(root.getPath(), DirectorySearchUtils.srchAllDirs(root, root.getName()));
        assertNull(DirectorySearchUtils.srchAllDirs(root, "missing"));
        // A file given as the root gives null, even though its name matches.
        assertNull(DirectorySearchUtils.srchAllDirs(dir.resolve("profiles/WEB-INF").toFile(), "WEB-INF"));
    }

    @Test
    void mapKeepsAtMostItsMaximum() {
        FixedMaxEntriesMap<String, Integer> map = new FixedMaxEntriesMap<String, Integer>(2);
        map.put("a", 1);
        map.put("b", 2);
        map.put("c", 3);
        // With a cap of 2, the eldest insertion, a, is evicted when c arrives.
        assertEquals(Arrays.asList("b", "c"), Arrays.asList(map.keySet().toArray()));

        FixedMaxEntriesMap<String, Integer> lru = new FixedMaxEntriesMap<String, Integer>(4, 0.75f, true, 2);
        lru.put("a", 1);
        lru.put("b", 2);
        lru.get("a");
        lru.put("c", 3);
        // In access order, reading a makes b the least recently used entry, so b is evicted
        // instead of a.
        assertEquals(Arrays.asList("a", "c"), Arrays.asList(lru.keySet().toArray()));
    }
}
