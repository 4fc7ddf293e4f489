// Build step run by the pom (exec-maven-plugin, Java single-file launch): unpacks the AARs that Maven
// resolved, puts their classes on the class path (target/classes, test-only ones in target/test-classes),
// rewrites aapt2-only resource syntax for Debian's aapt 1, and runs aapt once to make R.java and the
// resource APK that Robolectric reads.
// args: basedir buildDir frameworkRes
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AndroidRes {
    /**
     * Set once by main from its first two arguments: base is the project root that source paths
     * resolve against, target is the build directory that every output and bookkeeping file goes
     * into.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]);
        target = Paths.get(args[1]);
        String framework = args[2];
        List<Path> aars = readOrder(target.resolve("aar-order.txt"));
        // An AAR can appear in both lists; dropping from the test list the ones already in the
        // main list means pass 1 handles only test-only AARs, whose classes end up in test-classes
        // alone.
        List<Path> testAars = readOrder(target.resolve("aar-test-order.txt"));
        testAars.removeAll(aars);
        Path stamp = target.resolve("aar-set.txt");
        // Stamp text is both AAR lists plus this tool's own modification time, so editing this
        // tool or changing a resolved AAR forces everything to be unpacked again.
        String set = aars + "\n" + testAars + "\n" + Files.getLastModifiedTime(base.resolve("tools/AndroidRes.java")) + "\n";
        // Also counts as changed when the list of extracted class files is gone or any file on it
        // no longer exists, for example after target/classes was wiped, so the classes get
        // extracted again.
        boolean changed = !Files.exists(stamp) || !new String(Files.readAllBytes(stamp), StandardCharsets.UTF_8).equals(set)
                || !Files.exists(target.resolve("aar-written.txt"))
                || Files.readAllLines(target.resolve("aar-written.txt")).stream().anyMatch(f -> !Files.exists(Paths.get(f)));
        List<Path> resDirs = new ArrayList<>(), assetDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        Path written = target.resolve("aar-written.txt");
        // Removes every class file the previous run extracted, so classes from an AAR that left
        // the lists do not stay on the class path.
        if (changed && Files.exists(written)) {
            for (String f : Files.readAllLines(written)) Files.deleteIfExists(Paths.get(f));
        }
        List<String> writtenNow = new ArrayList<>();
        // Pass 0 handles the main AARs and pass 1 the test-only AARs.
        for (int pass = 0; pass < 2; pass++) {
            for (Path aar : pass == 0 ? aars : testAars) {
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path dir = target.resolve("aar").resolve(name);
                // When nothing changed, the unpacked directory from an earlier run is reused as
                // is; the resource, asset and package collection below still runs and reads from
                // it.
                if (changed) {
                    deleteTree(dir);
                    unzip(aar, dir);
                    Path out = target.resolve(pass == 0 ? "classes" : "test-classes");
                    List<Path> jars = new ArrayList<>();
                    if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                    if (Files.isDirectory(dir.resolve("libs")))
                        try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) { for (Path j : ds) jars.add(j); }
                    // Every extracted path is recorded in writtenNow, which becomes
                    // aar-written.txt and drives both the cleanup above and the change check on
                    // the next run.
                    for (Path j : jars) writtenNow.addAll(unzipClasses(j, out));
                    // Runs on freshly unzipped files each time, so the rewrite is never applied
                    // twice to the same copy.
                    if (Files.isDirectory(dir.resolve("res"))) fixRes(dir.resolve("res"));
                }
                // Test-only AARs contribute only classes; their resources, assets and packages are
                // never given to aapt.
                if (pass == 1) continue;
                Path res = dir.resolve("res");
                boolean hasRes = Files.isDirectory(res) && Files.list(res).findAny().isPresent();
                Path rtxt = dir.resolve("R.txt");
                if (hasRes) resDirs.add(res);
                // An AAR with no resources of its own but a non-empty R.txt still gets its package
                // recorded, so --extra-packages makes aapt write an R class in that package as
                // well.
                if (hasRes || (Files.exists(rtxt) && Files.size(rtxt) > 0)) {
                    String manifest = new String(Files.readAllBytes(dir.resolve("AndroidManifest.xml")), StandardCharsets.UTF_8);
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                    // Packages are kept once each, in the order first seen.
                    if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
                }
                if (Files.isDirectory(dir.resolve("assets"))) assetDirs.add(dir.resolve("assets"));
            }
        }
        // Stamp and written list are saved only after all unpacking has succeeded; if an exception
        // stops the run, the stamp stays unchanged and the next run unpacks again.
        if (changed) {
            Files.write(written, writtenNow);
            Files.write(stamp, set.getBytes(StandardCharsets.UTF_8));
        }
        Path apk = target.resolve("resources.ap_");
        // Skipping aapt needs all three: nothing was unpacked, the resource APK exists, and no
        // project source is newer than it.
        if (!changed && Files.exists(apk) && upToDate(apk)) {
            System.out.println("resources up to date");
            return;
        }
        Path gen = target.resolve("generated-sources/aapt");
        Files.createDirectories(gen);
        // aapt 1 scans the -S directories left to right and the first match wins, so the app's own
        // src/main/res, listed first, overrides library resources of the same name;
        // --auto-add-overlay lets the later directories add resources the first one lacks.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", framework,
                "-S", base.resolve("src/main/res").toString(), "--max-res-version", "29"));
        // Library resource directories follow in the order of aar-order.txt.
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        for (Path a : assetDirs) { cmd.add("-A"); cmd.add(a.toString()); }
        // --extra-packages takes a colon-separated list; R.txt is written into target and the
        // packaged resources into resources.ap_.
        cmd.addAll(Arrays.asList("-J", gen.toString(), "--extra-packages", String.join(":", packages),
                "--output-text-symbols", target.toString(), "-F", apk.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        // The APK is deleted on failure so that a partial or stale file cannot satisfy the
        // up-to-date check on the next run.
        if (rc != 0) {
            Files.deleteIfExists(apk);
            throw new IllegalStateException("aapt failed: " + rc);
        }
        // Resource ids are constants that javac inlines: recompile every class of the app when they may have moved.
        deleteTree(target.resolve("classes/com/bl/blcj"));
        deleteTree(target.resolve("test-classes/com/bl/blcj"));
    }

    /**
     * Walks the manifest, resources, assets and this tool; any file or directory modified after
     * the APK, or whose time cannot be read, makes the result false; a path that does not exist is
     * skipped. AAR contents are not checked here, since the changed flag covers them.
     */
    static boolean upToDate(Path apk) throws IOException {
        long t = Files.getLastModifiedTime(apk).toMillis();
        for (String s : new String[]{"src/main/AndroidManifest.xml", "src/main/res", "src/main/assets", "tools/AndroidRes.java"}) {
            Path p = base.resolve(s);
            if (!Files.exists(p)) continue;
            try (java.util.stream.Stream<Path> st = Files.walk(p)) {
                if (st.anyMatch(f -> { try { return Files.getLastModifiedTime(f).toMillis() > t; } catch (IOException e) { return true; } })) return false;
            }
        }
        return true;
    }

    /**
     * The file holds one line of paths joined by the platform path separator, as a class path is;
     * only entries ending in .aar are kept. For example "a.jar:b.aar" on Linux gives [b.aar]. A
     * missing file gives an empty list.
     */
    static List<Path> readOrder(Path f) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.exists(f)) return out;
        for (String s : new String(Files.readAllBytes(f), StandardCharsets.UTF_8).trim().split(File.pathSeparator))
            if (s.endsWith(".aar")) out.add(Paths.get(s));
        return out;
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Parent directories are created for every file because an archive need not
                // contain entries for its directories.
                Path f = dir.resolve(e.getName()).normalize();
                if (e.isDirectory()) { Files.createDirectories(f); continue; }
                Files.createDirectories(f.getParent());
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Extracts every file entry of a jar except META-INF content and module-info.class and returns
     * the paths written; a file present in two jars is overwritten by the later one and listed
     * twice.
     */
    static List<String> unzipClasses(Path jar, Path out) throws IOException {
        List<String> files = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || e.getName().startsWith("META-INF/") || e.getName().equals("module-info.class")) continue;
                Path f = out.resolve(e.getName()).normalize();
                Files.createDirectories(f.getParent());
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
                files.add(f.toString());
            }
        }
        return files;
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (java.util.stream.Stream<Path> st = Files.walk(dir)) {
            // Reverse order sorts each path after its children, so files and subdirectories are
            // deleted before the directory that holds them.
            for (Path p : (Iterable<Path>) st.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }

    /** aapt 1 fix-ups for resources written for aapt2. */
    static void fixRes(Path res) throws IOException {
        // A TreeSet keeps the generated id file in sorted, repeatable order.
        Set<String> plusIds = new TreeSet<>(), declaredIds = new HashSet<>();
        Map<String, String> macros = new HashMap<>();
        List<Path> xmls = new ArrayList<>();
        try (java.util.stream.Stream<Path> st = Files.walk(res)) {
            st.filter(p -> p.toString().endsWith(".xml")).forEach(xmls::add);
        }
        // Trailing whitespace is part of the match so that removing a macro leaves no blank line
        // behind.
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
        // All macro definitions are gathered first, because a macro can be used in a different
        // file from the one that defines it; a later definition of the same name replaces an
        // earlier one.
        for (Path x : xmls) {
            String s = read(x);
            Matcher m = macro.matcher(s);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path x : xmls) {
            String s = read(x), o = s;
            // Value files are recognised by the parent folder name, so values, values-v21 and
            // values-night all qualify.
            boolean values = x.getParent().getFileName().toString().startsWith("values");
            s = macro.matcher(s).replaceAll("");
            // A reference is replaced only when followed by a quote or a tag, the end of an
            // attribute value or element text; for macro "m", @macro/m" becomes its value plus the
            // quote, while @macro/mx is left alone.
            for (Map.Entry<String, String> e : macros.entrySet()) s = s.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"").replace("@macro/" + e.getKey() + "<", e.getValue() + "<");
            if (values) {
                s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // Strips the format attribute from redeclared android: attributes, whether it
                // comes after or before the name.
                s = s.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1").replaceAll("<attr format=\"[^\"]*\" (name=\"android:)", "<attr $1");
                // A dimen whose value is a bare number or percentage becomes a fraction item:
                // <dimen name="w">50%p</dimen> becomes <item type="dimen" format="fraction"
                // name="w">50%p</item>, and 1.5 is rewritten the same way.
                s = s.replaceAll("<dimen name=\"([^\"]+)\">(-?[0-9.]+%p?)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                s = s.replaceAll("(?s)<overlayable.*?</overlayable>", "").replaceAll("(?s)<staging-public-group.*?</staging-public-group>", "");
                // Id items are collected in both attribute orders, type before name and name
                // before type.
                Matcher m = Pattern.compile("<item type=\"id\" name=\"([^\"]+)\"").matcher(s);
                while (m.find()) declaredIds.add(m.group(1));
                m = Pattern.compile("<item name=\"([^\"]+)\" type=\"id\"").matcher(s);
                while (m.find()) declaredIds.add(m.group(1));
            }
            // @+id references are gathered from every XML file, layouts included, not only from
            // value files.
            Matcher m = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)").matcher(s);
            while (m.find()) plusIds.add(m.group(1));
            // Only files whose text changed are rewritten, so untouched files keep their
            // modification time.
            if (!s.equals(o)) Files.write(x, s.getBytes(StandardCharsets.UTF_8));
        }
        // Every id used as @+id but never declared as an id item gets a declaration in
        // values/aapt1_ids.xml; a layout using @+id/title with no matching item adds the line
        // <item type="id" name="title"/>.
        plusIds.removeAll(declaredIds);
        if (plusIds.isEmpty()) return;
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : plusIds) b.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.createDirectories(res.resolve("values"));
        Files.write(res.resolve("values/aapt1_ids.xml"), b.append("</resources>\n").toString().getBytes(StandardCharsets.UTF_8));
    }

    static String read(Path p) throws IOException {
        return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
    }
}
