/*
 * Gathers CPU facts for display and identification from /proc/cpuinfo, the per-core directories
 * under /sys/devices/system/cpu, /system/build.prop and system properties. The core count is the
 * larger of the number of "processor" lines and the number of cpuN directories. getCpuDescription
 * builds a dotted identifier from per-core cpuinfo fields and keeps it in a static field for later
 * calls; the other getters recompute on every call. Frequency lookups go through
 * collectCoreFrequencies, which hands each core's max frequency to a callback that reduces the
 * list to one value.
 */
package com.google.uid.shared.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.system.framework.utils.IoUtil;
import com.system.framework.utils.SystemProperties;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.boost.Accumulator;
import app.boost.FoldUtil;
import app.boost.Logger;
import app.boost.ResultCallback;

/**
 * Reads CPU details from /proc/cpuinfo, sysfs and build properties.
 */
public class CpuHelper {

    private static final String TAG = "CPUHelper";
    /**
     * Holds getCpuDescription's result. Once it is non-empty, later calls return it without
     * rereading any file.
     */
    private static String cachedCpuName;
    private static int cachedCpuFlag = 0;

    private static String CPU_INFO_PATH = "/proc/cpuinfo";
    /**
     * Appended to a core directory path such as /sys/devices/system/cpu/cpu0.
     */
    static String CPUINFO_MAX_FREQ_SUFFIX = "/cpufreq/cpuinfo_max_freq";
    static String CPUINFO_MIN_FREQ_SUFFIX = "/cpufreq/cpuinfo_min_freq";
    static String SCALING_CUR_FREQ_SUFFIX = "/cpufreq/scaling_cur_freq";

    public static int countCores() {
        int cores;
        try {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new CpuDirFilter());
            // A missing directory makes listFiles return null, and the resulting
            // NullPointerException is caught and reported as one core.
            cores = files.length;
        } catch (Exception e) {
            cores = 1;
        }
        return cores;
    }

    /**
     * Collects (core path, max frequency) pairs and hands them to the callback;
     * the callback gets null when no core directory is found.
     */
    private static <T> T collectCoreFrequencies(ResultCallback<List<Pair<String, Integer>>, T> callback) {
        T result = null;
        File cpuDir = new File("/sys/devices/system/cpu");
        if (!cpuDir.exists())
            return callback.onResult(null);

        // Same filter as countCores, so only cpu0 to cpu9 are seen.
        File[] cpuCores = cpuDir.listFiles(new CpuDirFilter());
        if (cpuCores != null && cpuCores.length >= 1) {
            List<Pair<String, Integer>> pairs = new ArrayList<>();
            for (File cpuCore : cpuCores) {
                String corePath = cpuCore.getAbsolutePath();
                // A core whose frequency file is missing or not an integer is skipped. If every
                // core is skipped, the callback gets an empty list rather than null.
                try {
                    String freq = IoUtil.readFirstLine(corePath + CPUINFO_MAX_FREQ_SUFFIX);
                    int maxFreq = Integer.parseInt(freq);
                    pairs.add(new Pair<>(corePath, maxFreq));
                } catch (Throwable ignored) {
                }
            }
            result = callback.onResult(pairs);
        } else {
            result = callback.onResult(null);
        }

        return result;
    }

    /**
     * Trims, lower-cases and strips one leading "0x", so " 0x41 " becomes "41". Null or empty
     * input is returned unchanged.
     */
    private static String normalizeHex(String value) {
        if (!TextUtils.isEmpty(value)) {
            String trimmed = value.trim().toLowerCase();
            return trimmed.startsWith("0x") ? trimmed.substring(2) : trimmed;
        }
        return value;
    }

    /**
     * Builds an identifier from core count and the implementer, part, variant,
     * revision and architecture fields of /proc/cpuinfo.
     */
    public static String getCpuDescription() {
        // Only a non-empty cached value short-circuits, so the reads below repeat on each call
        // until one of them produces a result.
        if (!TextUtils.isEmpty(cachedCpuName)) {
            return cachedCpuName;
        }

        // This count leads every form of the identifier, including the count-only fallback.
        int coreCount = Math.max(countProcessors(), countCores());

        // On x86 the identifier is just the core count, such as "8".
        if (DeviceChecker.isX86()) {
            cachedCpuName = coreCount + "";
        } else {
            try {
                // Each findLines result holds one entry per matching line, normally one per core.
                // The order of this list fixes the indexes 0 to 4 read below.
                List<List<String>> cpuInfo = Arrays.asList(
                        IoUtil.findLines(CPU_INFO_PATH, "CPU implementer"),
                        IoUtil.findLines(CPU_INFO_PATH, "CPU architecture"),
                        IoUtil.findLines(CPU_INFO_PATH, "CPU variant"),
                        IoUtil.findLines(CPU_INFO_PATH, "CPU part"),
                        IoUtil.findLines(CPU_INFO_PATH, "CPU revision"));

                List<List<String>> normalized = new ArrayList<>();
                for (List<String> field : cpuInfo) {
                    List<String> values = new ArrayList<>();
                    for (String line : field) {
                        if (!TextUtils.isEmpty(line)) {
                            // Keeps the text after the first colon, up to any second colon,
                            // normalized. A line without a colon still adds "", so positions stay
                            // aligned across the five fields.
                            String[] parts = line.split(":");
                            if (parts.length > 1) {
                                values.add(normalizeHex(parts[1]));
                                continue;
                            }
                        }
                        values.add("");
                    }
                    normalized.add(values);
                }

                // The flag turns false when any two neighbouring lists differ in length, because
                // pairing lines by index below would then run out of range.
                boolean consistent = true;
                for (int i = 1; i < normalized.size(); ++i) {
                    if (normalized.get(i).size() != normalized.get(i - 1).size()) {
                        consistent = false;
                        break;
                    }
                }

                List<String> implementerList = normalized.get(0);
                List<String> architectureList = normalized.get(1);
                List<String> variantList = normalized.get(2);
                List<String> partList = normalized.get(3);
                List<String> revisionList = normalized.get(4);

                // One implementer line or none, or lists of unequal length, go to the single-entry
                // branch. An empty list there throws, which ends in the count-only fallback.
                if (consistent && implementerList.size() > 1) {
                    List<CpuCoreEntry> entries = new ArrayList<>();
                    // Index i joins the i-th line of each field into one core; the equal lengths
                    // were just checked.
                    for (int i = 0; i < partList.size(); ++i) {
                        CpuCoreEntry entry = new CpuCoreEntry();
                        entry.architecture = architectureList.get(i);
                        entry.implementer = implementerList.get(i);
                        entry.part = partList.get(i);
                        entry.variant = variantList.get(i);
                        entry.revision = revisionList.get(i);
                        entries.add(entry);
                    }

                    // Identical cores merge through CpuCoreEntry's equals and hashCode, leaving
                    // one entry per distinct core type. For example, eight cores of two types
                    // leave two entries.
                    HashSet<CpuCoreEntry> uniqueEntries = new HashSet<>(entries);
                    List<CpuCoreEntry> uniqueList = new ArrayList<>(uniqueEntries);
                    // Sorts by part in descending string order, so "d05" comes before "d03". This
                    // fixes the order of the &-joined lists, and implementer and architecture are
                    // taken from the first entry.
                    Collections.sort(uniqueList, new Comparator<CpuCoreEntry>() {
                        @Override
                        public int compare(CpuCoreEntry o1, CpuCoreEntry o2) {
                            return o2.part.compareTo(o1.part);
                        }
                    });

                    String variants = "";
                    String parts = "";
                    String revisions = "";

                    for (int i = 0; i < uniqueList.size(); ++i) {
                        if (i == 0) {
                            variants = uniqueList.get(i).variant;
                            parts = uniqueList.get(i).part;
                            revisions = uniqueList.get(i).revision;
                        } else {
                            variants += "&" + uniqueList.get(i).variant;
                            parts += "&" + uniqueList.get(i).part;
                            revisions += "&" + uniqueList.get(i).revision;
                        }
                    }

                    if (uniqueList.size() > 0) {
                        String architecture = uniqueList.get(0).architecture;
                        String implementer = uniqueList.get(0).implementer;
                        // Example: 8 cores, implementer 41, architecture 8, and entries (d05,
                        // variant 3, revision 0) and (d03, variant 0, revision 4) give
                        // "8.41.d05&d03.3&0.0&4.8".
                        cachedCpuName = String.format("%d.%s.%s.%s.%s.%s", coreCount, implementer, parts, variants, revisions, architecture);
                    }
                } else {
                    // Here the lists are expected to hold one value each. get(0) on an empty list
                    // throws, and the catch below then turns the result into the count-only
                    // identifier.
                    String implementer = implementerList.get(0);
                    String architecture = architectureList.get(0);

                    // A part value containing "&" describes two core types on one line. The halves
                    // are ordered so the larger part string comes first, and the variants and
                    // revisions are swapped the same way.
                    if (partList.get(0).contains("&")) {
                        String[] partsArr = partList.get(0).split("&");
                        String part0 = partsArr[0].trim();
                        // The whole value was normalized once, which strips only its leading "0x".
                        // The second half is therefore normalized again here, while the first half
                        // only needs trimming.
                        String part1 = normalizeHex(partsArr[1]);

                        String variant0;
                        String variant1;
                        String[] variantParts = variantList.get(0).split("&");
                        // When a variant or revision has no "&", its single value is used for both
                        // halves.
                        if (variantParts.length > 1) {
                            variant0 = variantParts[0].trim();
                            variant1 = normalizeHex(variantParts[1]);
                        } else {
                            variant0 = variantParts[0].trim();
                            variant1 = variant0;
                        }

                        String revision0;
                        String revision1;
                        String[] revisionParts = revisionList.get(0).split("&");
                        if (revisionParts.length > 1) {
                            revision0 = revisionParts[0].trim();
                            revision1 = normalizeHex(revisionParts[1]);
                        } else {
                            revision1 = revisionParts[0].trim();
                            revision0 = revision1;
                        }

                        // Example: part0 "d03" and part1 "d05" compare below zero, so the other
                        // format runs and yields "...d05&d03.3&0..." with the variants swapped to
                        // match.
                        if (part0.compareTo(part1) > 0) {
                            cachedCpuName = String.format("%d.%s.%s&%s.%s&%s.%s&%s.%s", coreCount, implementer, part0, part1, variant0, variant1, revision0, revision1, architecture);
                        } else {
                            cachedCpuName = String.format("%d.%s.%s&%s.%s&%s.%s&%s.%s", coreCount, implementer, part1, part0, variant1, variant0, revision1, revision0, architecture);
                        }
                    } else {
                        String part = partList.get(0).trim();
                        String variant = variantList.get(0).trim();
                        String revision = revisionList.get(0).trim();
                        cachedCpuName = String.format("%d.%s.%s.%s.%s.%s", coreCount, implementer, part, variant, revision, architecture);
                    }
                }
            } catch (Throwable t) {
                // Any exception, including index errors from malformed lines, falls back to the
                // core count alone, and that value is cached too.
                cachedCpuName = coreCount + "";
                Logger.warn("CPUHelper", t);
            }
        }

        return cachedCpuName;
    }

    /**
     * Holds one core's cpuinfo fields. equals compares all five fields and hashCode concatenates
     * the same five, keeping the two consistent for the HashSet merge above.
     */
    private static class CpuCoreEntry {
        String implementer;
        String architecture;
        String variant;
        String part;
        String revision;

        @Override
        public boolean equals(Object o) {
            CpuCoreEntry obj = (CpuCoreEntry) o;
            return TextUtils.equals(implementer, obj.implementer)
                    && TextUtils.equals(architecture, obj.architecture)
                    && TextUtils.equals(variant, obj.variant)
                    && TextUtils.equals(part, obj.part)
                    && TextUtils.equals(revision, obj.revision);
        }

        @Override
        public int hashCode() {
            return (implementer + architecture + variant + part + revision).hashCode();
        }
    }

    /**
     * Returns the first case-insensitive match of "ARM", any one character, then digits, so "ARMv7
     * Processor rev 3" gives "ARMv7". Without a match it returns the whole input, and null or
     * empty input gives "".
     */
    private static String extractArmModel(String cpuModel) {
        String armModel = "";
        if (!TextUtils.isEmpty(cpuModel)) {
            armModel = cpuModel;
            Pattern pattern = Pattern.compile("(ARM.\\d+)", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(cpuModel);
            if (matcher.find()) {
                armModel = matcher.group(1);
            }
        }
        return armModel;
    }

    /**
     * Produces labels such as "(8)ARMv7". A zero count is shown as 1.
     */
    public static String getCpuLabel() {
        String cpuLabel;

        long count = Math.max(countProcessors(), countCores());

        String model = getProcessorModel();
        model = extractArmModel(model);

        if (count == 0)
            count = 1;

        cpuLabel = String.format("(%d)%s", count, model);

        return cpuLabel;
    }

    /**
     * Takes the line that findLine returns for the field and keeps the trimmed text between its
     * first and second colon. No line gives "", and a line without a colon throws
     * ArrayIndexOutOfBoundsException to the caller.
     */
    private static String readCpuInfoField(String field) {
        String info = IoUtil.findLine(CPU_INFO_PATH, field);
        if (!TextUtils.isEmpty(info)) {
            info = info.split(":")[1].trim();
        } else {
            info = "";
        }

        return info;
    }

    public static String getCpuArchitecture() {
        return DeviceChecker.isX86() ? "Intel x86" : extractArmModel(getProcessorModel());
    }

    /**
     * cpuinfo_max_freq is in kHz, so dividing by 1000 gives MHz, for example 2016000 becomes 2016.
     * When no core frequency was read, the integer BogoMIPS value is returned instead.
     */
    public static long getMaxFreqMhz() {
        long maxFreq = getMaxFreq();
        return maxFreq == 0 ? getBogoMips() : (maxFreq / 1000);
    }

    /**
     * On ARM this yields the Hardware field with the board platform in parentheses, such as
     * "HW(plat)". A part is dropped when it contains Build.MODEL, and the platform appears alone
     * when the Hardware part is empty.
     */
    public static String getHardwareName() {
        if (DeviceChecker.isX86()) {
            return CpuInfo.getCpuBrand();
        }

        StringBuilder sb = new StringBuilder();
        String boardHardName = readCpuInfoField("Hardware");
        if (Build.MODEL != null && boardHardName.contains(Build.MODEL)) {
            boardHardName = null;
        }
        if (boardHardName != null) {
            sb.append(boardHardName);
        }
        String boardPlatform = getBoardPlatform();
        if (Build.MODEL != null && boardPlatform.contains(Build.MODEL)) {
            boardPlatform = null;
        }
        if (!TextUtils.isEmpty(boardPlatform)) {
            if (TextUtils.isEmpty(sb)) {
                sb.append(boardPlatform);
            } else {
                sb.append("(").append(boardPlatform).append(")");
            }
        }
        return sb.toString();
    }

    private static int countProcessors() {
        int cores = 0;
        String info = IoUtil.readText(CPU_INFO_PATH);
        if (!TextUtils.isEmpty(info)) {
            // With MULTILINE, each line that contains lower-case "processor" and ends in a digit
            // counts once, such as "processor : 3". The match is case-sensitive.
            Pattern pattern = Pattern.compile("^.*processor.*\\d$", Pattern.MULTILINE);
            Matcher m = pattern.matcher(info);
            while (m.find()) {
                cores++;
            }
        }
        return cores;
    }

    private static String getProcessorModel() {
        String model = "";
        // For models starting with "SM-N910" only "model name" is read. Other devices use
        // "Processor" unless it is empty or names neither ARM nor aarch64.
        if (Build.MODEL.startsWith("SM-N910")) {
            model = readCpuInfoField("model name");
        } else {
            model = readCpuInfoField("Processor");
            if (TextUtils.isEmpty(model) || (!model.contains("ARM") && !model.contains("aarch64"))) {
                model = readCpuInfoField("model name");
            }
        }

        return model;
    }

    /**
     * Highest cpuinfo_max_freq among all cores, or 0 if none could be read.
     */
    private static int getMaxFreq() {
        // The fold starts at 0 and keeps the larger value at each step, giving the highest max
        // frequency. A null list and an empty list both yield 0.
        Integer cpuMaxFreq = collectCoreFrequencies(new ResultCallback<List<Pair<String, Integer>>, Integer>() {
            @Override
            public Integer onResult(List<Pair<String, Integer>> cpuFreqList) {
                return cpuFreqList == null ? 0 : FoldUtil.fold(cpuFreqList, 0, new Accumulator<Pair<String, Integer>, Integer, Integer>() {
                    @Override
                    public Integer accumulate(Pair<String, Integer> item, Integer initial) {
                        return Math.max(item.second, initial);
                    }
                });
            }
        });

        return cpuMaxFreq;
    }

    private static int getBogoMips() {
        String info = IoUtil.findLine(CPU_INFO_PATH, "BogoMIPS");
        if (!TextUtils.isEmpty(info)) {
            int start = info.indexOf(':');
            if (start >= 0) {
                // The text after the colon is parsed as a float and truncated, so "38.40" gives
                // 38. Non-numeric text throws NumberFormatException to the caller.
                return (int) Float.parseFloat(info.substring(start + 1).trim());
            }
        }
        return 0;
    }

    private static String getBoardPlatform() {
        String info = null;

        // For the brand matched here, and only when cpuinfo has no Hardware line, ro.chipname is
        // tried before ro.board.platform.
        if ("samsung".equalsIgnoreCase(Build.BRAND) && TextUtils.isEmpty(readCpuInfoField("Hardware"))) {
            info = IoUtil.findLine("/system/build.prop", "ro.chipname");
            if (TextUtils.isEmpty(info)) {
                info = IoUtil.findLine("/system/build.prop", "ro.board.platform");
            }
        } else {
            info = IoUtil.findLine("/system/build.prop", "ro.board.platform");
        }

        String[] parts = null;
        if (!TextUtils.isEmpty(info)) {
            // build.prop lines are key=value. The text after the first "=" is kept, and a line
            // without "=" counts as not found.
            parts = info.split("=");
            if (parts.length > 1) {
                info = parts[1].trim();
            } else {
                info = null;
            }
        } else {
            info = null;
        }

        // The system property is the last source and defaults to "".
        if (TextUtils.isEmpty(info)) {
            info = SystemProperties.get("ro.board.platform", "");
        }

        return info;
    }

    /**
     * The whole name must match, so cpu0 to cpu9 pass while cpufreq, cpuidle and cpu10 do not.
     */
    static class CpuDirFilter implements FileFilter {
        @Override
        public boolean accept(File file) {
            return Pattern.matches("cpu[0-9]", file.getName());
        }
    }
}
