/*
 * Prepares an Android build for a plain JDK toolchain in three stages, all driven by main. First,
 * unpack pulls classes out of AAR archives into the class output folders and stages their
 * resources. Next, aapt compiles the app's resources and the staged ones into a resource package
 * and the app's R.java. Last, writeRClasses derives extra R classes from that file. main must set
 * the static fields base and target first, because later methods read them; resDirs and packages
 * are filled by the main-scope unpack and read afterwards.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by exec-maven-plugin (JDK only, no compile step): puts the classes of each AAR on
 * the main or test class path, runs Debian's aapt over the app's resources and the AARs' resources,
 * and writes one R class per R package that the code or a library uses, all on one resource table.
 * Args: project dir, target dir.
 */
public class Prepare {
    /**
     * Set once in main from the two arguments; writeRClasses reads base to find the source
     * folders.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]);
        target = Paths.get(args[1]);
        Path resRoot = target.resolve("aar-res");
        List<Path> resDirs = new ArrayList<>();
        // A TreeSet keeps the R packages sorted and drops duplicates when several libraries or
        // sources name the same package.
        Set<String> packages = new TreeSet<>();
        unpack(target.resolve("aars/main"), target.resolve("classes"), resRoot, resDirs, packages);
        // Test AARs only add classes: the null arguments make unpack skip resources and manifests.
        unpack(target.resolve("aars/test"), target.resolve("test-classes"), null, null, null);

        Path gen = target.resolve("generated-sources/r");
        // Cleared first, so R files for packages that are no longer referenced do not remain from
        // an earlier run.
        deleteTree(gen);
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-I", target.resolve("aapt/android-framework.jar").toString(),
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-J", gen.toString(), "-F", target.resolve("res.ap_").toString(),
                "--min-sdk-version", "24", "--target-sdk-version", "34"));
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        // The app's res folder is listed first, followed by each library's folder in the sorted
        // order unpack gave them.
        cmd.add("-S");
        cmd.add(base.resolve("src/main/res").toString());
        for (Path r : resDirs) {
            cmd.add("-S");
            cmd.add(r.toString());
        }
        // inheritIO sends aapt's output to the build log. A non-zero exit stops the build before
        // any R class is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        // Must follow aapt, since it reads the app R.java that aapt just generated.
        writeRClasses(gen, packages);
    }

    /** Copies each AAR's classes.jar and libs/*.jar into classes; keeps its res/ folder for aapt. */
    static void unpack(Path aarDir, Path classes, Path resRoot, List<Path> resDirs, Set<String> packages)
            throws IOException {
        // A missing folder means that scope has no AARs, which is not an error.
        if (!Files.isDirectory(aarDir)) {
            return;
        }
        Files.createDirectories(classes);
        List<Path> aars;
        try (Stream<Path> s = Files.list(aarDir)) {
            // Sorting gives a fixed order between runs, so later AARs overwrite equal-named
            // classes the same way every time.
            aars = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            // For example, lib-1.0.aar stages its resources under aar-res/lib-1.0/res.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            // XML entries are held in memory, keyed by entry path, because they can only be
            // rewritten once every macro in the AAR is known. Other files are written as they are
            // found.
            Map<String, String> xmls = new TreeMap<>();
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) {
                            copyJar(in, classes);
                        }
                    } else if (resRoot != null && n.startsWith("res/") && !e.isDirectory()) {
                        Path out = resRoot.resolve(name).resolve(n);
                        Files.createDirectories(out.getParent());
                        // ZipFile closes the streams it handed out when the try block closes it.
                        byte[] data = zip.getInputStream(e).readAllBytes();
                        if (n.endsWith(".xml")) {
                            xmls.put(n, new String(data, StandardCharsets.UTF_8));
                        } else {
                            Files.write(out, data);
                        }
                    } else if (packages != null && n.equals("AndroidManifest.xml")) {
                        String m = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                        // Only the first package attribute is taken. A manifest without one adds
                        // nothing.
                        Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(m);
                        if (pm.find()) {
                            packages.add(pm.group(1));
                        }
                    }
                }
            }
            // aapt 1 knows no <macro>: each @macro/x reference becomes the macro's value.
            Map<String, String> macros = new HashMap<>();
            // The trailing \s* also removes the whitespace after a definition. Values containing
            // '<' do not match.
            Pattern mp = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
            for (String xml : xmls.values()) {
                Matcher m = mp.matcher(xml);
                while (m.find()) {
                    macros.put(m.group(1), m.group(2).trim());
                }
            }
            for (Map.Entry<String, String> x : xmls.entrySet()) {
                // Definitions are stripped from every file, because all macros were already
                // collected across the AAR.
                String xml = mp.matcher(x.getValue()).replaceAll("");
                // Extra passes resolve values that hold further references: a to @macro/b to x
                // takes two passes. Unknown names are put back unchanged, so the cap of five stops
                // the loop.
                for (int i = 0; i < 5 && xml.contains("@macro/"); i++) {
                    Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(xml);
                    StringBuilder sb = new StringBuilder();
                    while (m.find()) {
                        // quoteReplacement keeps any $ or \ in a value literal.
                        m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                    }
                    m.appendTail(sb);
                    xml = sb.toString();
                }
                // A prefix match, so qualified folders such as res/values-v21 are rewritten too.
                if (x.getKey().startsWith("res/values")) {
                    xml = fixValues(xml);
                } else if (x.getKey().startsWith("res/layout")) {
                    // aapt 1 wants an id declared before it is referenced from another layout.
                    xml = xml.replace("\"@id/", "\"@+id/");
                }
                Files.write(resRoot.resolve(name).resolve(x.getKey()), xml.getBytes(StandardCharsets.UTF_8));
            }
            // An AAR without res entries has no res folder and so adds no -S argument.
            Path res = resRoot == null ? null : resRoot.resolve(name).resolve("res");
            if (res != null && Files.isDirectory(res)) {
                resDirs.add(res);
            }
        }
    }

    /**
     * Extracts each jar entry into classes, overwriting existing files. Skips module descriptors,
     * versioned entries and signature files.
     */
    static void copyJar(InputStream in, Path classes) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.equals("module-info.class") || n.startsWith("META-INF/versions/")
                    || n.endsWith(".SF") || n.endsWith(".RSA") || n.endsWith(".DSA")) {
                continue;
            }
            Path out = classes.resolve(n);
            Files.createDirectories(out.getParent());
            // Copies only the current entry, because ZipInputStream signals end of stream at each
            // entry's end.
            Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Rewrites the aapt2-era constructs that aapt 1 rejects. */
    static String fixValues(String xml) {
        // For example, <id name="x"/> becomes <item type="id" name="x"/>.
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // Percentage dimens such as 50% become fraction-format items.
        xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>",
                "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        // (?s) lets .*? span lines. Each styleable block is handled on its own, so a name repeated
        // in two blocks survives in both.
        Matcher m = Pattern.compile("(?s)<declare-styleable[^>]*>.*?</declare-styleable>").matcher(xml);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String block = m.group();
            Set<String> seen = new HashSet<>();
            Matcher a = Pattern.compile("(?s)<attr\\b[^>]*?name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)").matcher(block);
            StringBuilder b = new StringBuilder();
            while (a.find()) {
                String attr = a.group();
                // Within one block the first attr with a name is kept and later duplicates are
                // removed.
                if (!seen.add(a.group(1))) {
                    attr = "";
                } else if (a.group(1).startsWith("android:")) {
                    attr = attr.replaceAll("\\s+format=\"[^\"]*\"", "");
                }
                a.appendReplacement(b, Matcher.quoteReplacement(attr));
            }
            a.appendTail(b);
            m.appendReplacement(sb, Matcher.quoteReplacement(b.toString()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Makes the app R's inner classes extendable, then writes for every other R package (the AARs'
     * and those the sources name) an R whose inner classes extend the app's, so ids stay constant.
     */
    static void writeRClasses(Path gen, Set<String> packages) throws IOException {
        // aapt writes R.java at this package's path; if it is not there, readAllBytes throws.
        String app = "com.alleno.prototype";
        Path appR = gen.resolve(app.replace('.', '/')).resolve("R.java");
        String r = new String(Files.readAllBytes(appR), StandardCharsets.UTF_8);
        // Dropping final on the inner classes lets the generated R classes below extend them.
        r = r.replace("public static final class ", "public static class ");
        Files.write(appR, r.getBytes(StandardCharsets.UTF_8));
        List<String> inner = new ArrayList<>();
        // Read after the rewrite, so the names of all inner classes, such as string or id, are
        // collected.
        Matcher im = Pattern.compile("public static class (\\w+) \\{").matcher(r);
        while (im.find()) {
            inner.add(im.group(1));
        }
        // Matches a dotted lowercase prefix before R followed by ';', '.' and a lowercase letter,
        // or line end. For example, "import a.b.R;" and "a.b.R.string.x" both give "a.b."
        Pattern ref = Pattern.compile("\\b((?:[a-z][a-z0-9_]*\\.)+)R(?:;|\\.[a-z]|[ \\t]*$)", Pattern.MULTILINE);
        for (String dir : List.of("src/main/java", "stubs/java")) {
            Path d = base.resolve(dir);
            if (!Files.isDirectory(d)) {
                continue;
            }
            try (Stream<Path> s = Files.walk(d)) {
                for (Path f : s.filter(f -> f.toString().endsWith(".java") || f.toString().endsWith(".kt"))
                        .collect(Collectors.toList())) {
                    Matcher m = ref.matcher(new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
                    while (m.find()) {
                        // Drops the trailing dot from the captured prefix.
                        String pkg = m.group(1).substring(0, m.group(1).length() - 1);
                        if (!pkg.equals("android") && !pkg.startsWith("android.")) {
                            packages.add(pkg);
                        }
                    }
                }
            }
        }
        // Removed so the app's own generated R is not overwritten.
        packages.remove(app);
        for (String pkg : packages) {
            // The empty subclasses inherit the app's static fields, so pkg.R.string.x reads the
            // same value as the app's R.
            StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (String c : inner) {
                sb.append("    public static class ").append(c).append(" extends ").append(app)
                  .append(".R.").append(c).append(" {}\n");
            }
            sb.append("}\n");
            Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.write(out, sb.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) {
            return;
        }
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts children before their parents, so each directory is empty when it
            // is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                Files.delete(f);
            }
        }
    }
}
