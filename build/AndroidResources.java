/*
 * Turns the AAR files in TARGET_DIR/aar into inputs that both the JVM build and aapt can use, then
 * runs aapt once over the app's resources and the libraries' resources. main does everything in a
 * fixed order: for each AAR it unpacks (only when the folder is new) and patches the XML, copies
 * the jar classes, and collects res folders and manifests. It then merges the manifests, runs
 * aapt, and rewrites each library R from the app-wide symbol table. The merged manifest must be
 * written before aapt starts, because the command names that file with -M. A map of symbols keyed
 * by "type name" links aapt's own R.txt to each library's R.txt.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Build step (run by exec-maven-plugin, see pom.xml): unpacks the AARs that maven-dependency-plugin copied to
 * target/aar, puts their classes in target/classes, runs Debian's aapt over src/main/res and the AARs' res/,
 * writes each library's R class with the app's ids, merges the AARs' manifests into the app's (target/AndroidManifest.xml,
 * as the Android build does: their permissions, components and meta-data), and writes the test_config.properties
 * that Robolectric reads.
 * Usage: java build/AndroidResources.java TARGET_DIR FRAMEWORK_RES_APK
 */
public class AndroidResources {
    static final String APP_PACKAGE = "com.bellato.cinemarkapp";

    public static void main(String[] args) throws Exception {
        // args[0] is the build output folder and args[1] the framework resource APK given to
        // aapt's -I; base, the target folder's parent, is the project root that src/main is
        // resolved against.
        Path target = Paths.get(args[0]).toAbsolutePath(), framework = Paths.get(args[1]);
        Path base = target.getParent(), unpacked = target.resolve("aar-unpacked"), classes = target.resolve("classes");
        Path gen = target.resolve("generated-sources/r"), symbols = target.resolve("aapt");
        Files.createDirectories(classes);
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        List<Path> aars;
        // target/aar must already exist, because Files.list throws when the folder is missing.
        try (Stream<Path> s = Files.list(target.resolve("aar"))) {
            // Paths are sorted so that the order of the -S folders, and so the aapt input, is the
            // same on every run.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        Path mergedManifest = target.resolve("AndroidManifest.xml");
        // -M names the merged manifest, which mergeManifests writes before aapt is started;
        // --auto-add-overlay lets later -S folders add resources the first folder lacks instead of
        // only overriding existing ones.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", mergedManifest.toString(),
                "-I", framework.toString(), "-S", base.resolve("src/main/res").toString()));
        // A TreeMap keeps the packages sorted, so the R classes are written in a stable order;
        // putIfAbsent keeps the first AAR's R.txt when two AARs declare the same package.
        Map<String, Path> libraries = new TreeMap<>();
        List<Path> libraryManifests = new ArrayList<>();
        for (Path aar : aars) {
            // For example, target/aar/foo-1.0.aar unpacks to aar-unpacked/foo-1.0.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = unpacked.resolve(name);
            // An existing folder is reused as it is, so unzip and fixResources run only once per
            // AAR; deleting aar-unpacked forces a fresh unpack.
            if (!Files.isDirectory(dir)) {
                unzip(aar, dir);
                fixResources(dir.resolve("res"));
            }
            // Classes from every jar of every AAR go into one folder, so a class that appears in
            // two jars keeps the copy written last.
            for (Path jar : jars(dir)) unzipClasses(jar, classes);
            Path res = dir.resolve("res");
            boolean hasRes = false;
            if (Files.isDirectory(res)) {
                // An empty res folder is left out: only a folder with at least one entry is passed
                // to aapt.
                try (Stream<Path> s = Files.list(res)) { hasRes = s.findAny().isPresent(); }
            }
            if (hasRes) {
                command.add("-S");
                command.add(res.toString());
            }
            Path manifest = dir.resolve("AndroidManifest.xml"), rTxt = dir.resolve("R.txt");
            // Every manifest found is merged, even when the library has no R.txt.
            if (Files.exists(manifest)) libraryManifests.add(manifest);
            // A library R is written only when its R.txt is non-empty and its manifest names a
            // package other than the app's; aapt's -J output already gives the app its own R.
            if (Files.exists(manifest) && Files.exists(rTxt) && Files.size(rTxt) > 0) {
                // A regex over the raw text takes the first package attribute, e.g. package="a.b"
                // gives a.b.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find() && !m.group(1).equals(APP_PACKAGE)) libraries.putIfAbsent(m.group(1), rTxt);
            }
        }
        // This must come before aapt runs, because aapt reads the merged file through -M.
        mergeManifests(base.resolve("src/main/AndroidManifest.xml"), libraryManifests, mergedManifest);
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) command.addAll(List.of("-A", assets.toString()));
        Path apk = target.resolve("resources.ap_");
        // --custom-package puts the app's R in APP_PACKAGE, and --output-text-symbols writes
        // aapt/R.txt, the full symbol table read below.
        command.addAll(List.of("--custom-package", APP_PACKAGE, "--output-text-symbols", symbols.toString(),
                "-J", gen.toString(), "-F", apk.toString()));
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        // A non-zero exit stops the build before any library R or config file is written.
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Map<String, String> values = new HashMap<>();
        // Each line reads "javaType resType name value", e.g. "int string app_name 0x7f0a0001"
        // maps "string app_name" to 0x7f0a0001.
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            // The limit of 4 keeps an int[] value, which contains spaces, whole in f[3].
            String[] f = line.split(" ", 4);
            values.put(f[1] + " " + f[2], f[3]);
        }
        for (Map.Entry<String, Path> library : libraries.entrySet()) writeR(library.getKey(), library.getValue(), values, gen);

        // The three keys point the test runtime at the merged manifest, the packaged resources and
        // the R package.
        Path config = target.resolve("generated-test-resources/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + mergedManifest + "\n"
                + "android_resource_apk=" + apk + "\n" + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    static final String ANDROID = "http://schemas.android.com/apk/res/android", TOOLS = "http://schemas.android.com/tools";

    /**
     * The app's manifest with each library's uses-permission and application children added, as the Android
     * build merges them: ${applicationId} becomes the app's package, a name starting with "." gets the library's
     * package, tools: attributes go; an element already there by tag and name only gets the child elements it
     * lacks (e.g. the meta-data of Firebase's ComponentDiscoveryService, which several libraries declare).
     */
    static void mergeManifests(Path appManifest, List<Path> libraryManifests, Path out) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed so that getAttributeNS(ANDROID, ...) and the
        // tools-namespace check in clean can match attributes.
        factory.setNamespaceAware(true);
        Document app = factory.newDocumentBuilder().parse(appManifest.toFile());
        Element appRoot = app.getDocumentElement();
        // The app's first application element is the anchor: new permissions go before it and
        // library components are merged under it.
        Element application = (Element) appRoot.getElementsByTagName("application").item(0);
        for (Path manifest : libraryManifests) {
            Document library = factory.newDocumentBuilder().parse(manifest.toFile());
            Element root = library.getDocumentElement();
            String pkg = root.getAttribute("package");
            for (Element permission : children(root, "uses-permission")) {
                // A permission whose android:name the app already lists is skipped; new ones are
                // inserted before application, which keeps uses-permission ahead of it.
                if (find(appRoot, "uses-permission", permission.getAttributeNS(ANDROID, "name")) == null) {
                    appRoot.insertBefore(adopt(app, permission, pkg), application);
                }
            }
            for (Element libraryApplication : children(root, "application")) {
                // Each direct child of the library's application, such as activity, service or
                // meta-data, is merged by tag and qualified name.
                for (Element component : children(libraryApplication, null)) merge(app, application, component, pkg);
            }
        }
        // The app Document now holds every merged node, and it is written indented to out, the
        // file aapt reads.
        var transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.transform(new DOMSource(app), new StreamResult(out.toFile()));
    }

    /**
     * Appends element under parent unless parent already has a child with the same tag and the
     * same qualified android:name, in which case it recurses into that child with element's
     * children. An element with no android:name is never matched and is always appended. Example:
     * a library service ".Svc" in package a.b matches an app service "a.b.Svc", so only its
     * missing children are added.
     */
    static void merge(Document app, Element parent, Element element, String pkg) {
        String name = element.getAttributeNS(ANDROID, "name");
        Element existing = name.isEmpty() ? null : find(parent, element.getTagName(), qualify(name, pkg));
        if (existing == null) {
            parent.appendChild(adopt(app, element, pkg));
        } else {
            for (Element child : children(element, null)) merge(app, existing, child, pkg);
        }
    }

    /**
     * importNode with deep=true copies the whole subtree into the app Document, and the cleaning
     * is applied to the copy, so the library Document is not changed.
     */
    static Element adopt(Document app, Element element, String pkg) {
        Element copy = (Element) app.importNode(element, true);
        clean(copy, pkg);
        return copy;
    }

    /**
     * Recursively removes attributes in the tools namespace, and any attribute whose value is the
     * tools URI (the xmlns:tools declaration), replaces ${applicationId} in the remaining values,
     * and qualifies a relative android:name.
     */
    static void clean(Element element, String pkg) {
        NamedNodeMap attributes = element.getAttributes();
        // The loop walks backwards because removing an attribute shifts the indexes of the
        // attributes after it.
        for (int i = attributes.getLength() - 1; i >= 0; i--) {
            Attr attribute = (Attr) attributes.item(i);
            if (TOOLS.equals(attribute.getNamespaceURI()) || TOOLS.equals(attribute.getValue())) {
                element.removeAttributeNode(attribute);
            } else {
                attribute.setValue(attribute.getValue().replace("${applicationId}", APP_PACKAGE));
            }
        }
        String name = element.getAttributeNS(ANDROID, "name");
        // For example, ".MyService" in package a.b becomes "a.b.MyService"; setAttributeNS
        // replaces the existing value.
        if (name.startsWith(".")) element.setAttributeNS(ANDROID, "android:name", qualify(name, pkg));
        for (Element child : children(element, null)) clean(child, pkg);
    }

    /**
     * The package is prefixed only when the name starts with a dot: (".X", "a.b") gives "a.b.X",
     * while ("c.X", "a.b") stays "c.X".
     */
    static String qualify(String name, String pkg) {
        return name.startsWith(".") ? pkg + name : name;
    }

    /**
     * Returns the first direct child with this tag whose android:name equals name exactly, or null
     * when there is none.
     */
    static Element find(Element parent, String tag, String name) {
        for (Element child : children(parent, tag)) if (child.getAttributeNS(ANDROID, "name").equals(name)) return child;
        return null;
    }

    /**
     * Returns only direct Element children, in document order, and a null tag accepts every tag;
     * the list is a snapshot, so callers can change the DOM while they loop over it.
     */
    static List<Element> children(Element parent, String tag) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (tag == null || ((Element) n).getTagName().equals(tag))) list.add((Element) n);
        }
        return list;
    }

    /** The library's R, with its own names and the app's values, as the Android build makes it. */
    static void writeR(String pkg, Path rTxt, Map<String, String> values, Path gen) throws IOException {
        // A TreeMap sorts the nested classes by resource type name.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] f = line.split(" ", 4);
            // Lines with fewer than four fields, such as blank lines, are skipped.
            if (f.length < 4) continue;
            String value = values.get(f[1] + " " + f[2]);
            // A symbol for which aapt produced no app value is left out of the library R.
            if (value == null) continue;
            // For int[] values the padding inside the braces is trimmed, e.g. "{ 0x1, 0x2 }"
            // becomes "{0x1, 0x2}"; other values are copied as they are.
            types.computeIfAbsent(f[1], t -> new StringBuilder())
                    .append("    public static ").append(f[0]).append(' ').append(f[2]).append(" = ")
                    .append(f[0].equals("int[]") ? value.replace("{ ", "{").replace(" }", "}") : value).append(";\n");
        }
        StringBuilder java = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        types.forEach((type, fields) -> java.append("  public static final class ").append(type).append(" {\n")
                .append(fields).append("  }\n"));
        // For example, package a.b is written to gen/a/b/R.java.
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, java.append("}\n"));
    }

    /** Rewrites in the unpacked copies, same meaning, that Debian's aapt 10 needs. */
    static void fixResources(Path res) throws IOException {
        // An AAR without a res folder is left untouched.
        if (!Files.isDirectory(res)) return;
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path file : files) {
            String text = Files.readString(file), fixed = text;
            String folder = file.getParent().getFileName().toString();
            // The folder prefix also matches folders with qualifiers, such as values-v21 or
            // layout-land.
            if (folder.startsWith("values")) {
                // <id name="x"/> becomes <item type="id" name="x"/>.
                fixed = fixed.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // The format attribute is dropped from attr declarations of android: attributes,
                // whether it comes after name or before it.
                fixed = fixed.replaceAll("(<attr name=\"android:[^\"]+\") format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr format=\"[^\"]*\" (name=\"android:)", "<attr $1");
            } else if (folder.startsWith("layout")) {
                // Every "@id/ reference in a layout becomes "@+id/, which also declares the id
                // where it is used.
                fixed = fixed.replace("\"@id/", "\"@+id/");
            }
            // Only files whose text actually changed are written back.
            if (!fixed.equals(text)) Files.writeString(file, fixed);
        }
    }

    /**
     * Lists classes.jar first, then the jars in libs/ in listing order; missing parts are skipped,
     * so an AAR with neither gives an empty list.
     */
    static List<Path> jars(Path dir) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        return jars;
    }

    /**
     * Extracts every entry into dir, skipping any entry whose normalized path falls outside dir.
     */
    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                // Parent folders are created here because an entry can come without its own
                // directory entry.
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Copies only .class entries outside META-INF into classes, keeping their package paths and
     * overwriting existing files.
     */
    static void unzipClasses(Path jar, Path classes) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !e.getName().endsWith(".class") || e.getName().startsWith("META-INF")) continue;
                Path out = classes.resolve(e.getName()).normalize();
                if (!out.startsWith(classes)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
