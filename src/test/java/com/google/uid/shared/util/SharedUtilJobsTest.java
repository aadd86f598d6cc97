/*
 * Covers the device-info and storage helpers. These are the CPU description from a cpuinfo file,
 * total memory from /proc/meminfo, byte-size formatting, list helpers, object files in private
 * storage, and opening the cleaner app's store listing. Inputs are redirected by setting static
 * fields through ReflectionHelpers, or by reading the same host file the helper reads. Expected
 * values are therefore computed wherever the host machine could differ.
 */
package com.google.uid.shared.util;

import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.google.uid.shared.dualspace.model.AppItemModel;
import com.system.framework.utils.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import app.boost.AppListManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device-info and storage utilities of util/: CPU, memory, sizes, lists, saved app lists.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedUtilJobsTest {

    @Test
    public void cpuDescriptionAndLabelFromCpuinfo() throws Exception {
        // Writes eight processor blocks after a model-name line. Cores 0 to 3 have part 0xd03 and
        // revision 4, cores 4 to 7 have part 0xd09 and revision 2, and all have implementer 0x41,
        // variant 0x0 and architecture 8.
        StringBuilder cpuinfo = new StringBuilder("Processor\t: ARMv7 Processor rev 3 (v7l)\n");
        for (int i = 0; i < 8; i++) {
            cpuinfo.append("processor\t: ").append(i).append('\n')
                    .append("CPU implementer\t: 0x41\nCPU architecture: 8\nCPU variant\t: 0x0\n")
                    .append("CPU part\t: ").append(i < 4 ? "0xd03" : "0xd09").append('\n')
                    .append("CPU revision\t: ").append(i < 4 ? 4 : 2).append("\n\n");
        }
        File file = File.createTempFile("cpuinfo", null);
        try (FileWriter out = new FileWriter(file)) {
            out.write(cpuinfo.toString());
        }
        // Points CpuHelper at the temporary file, and fixes the ABI list to arm64-v8a so the
        // result does not depend on the host.
        ReflectionHelpers.setStaticField(CpuHelper.class, "CPU_INFO_PATH", file.getAbsolutePath());
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[]{"arm64-v8a"});
        // The expected core count is the larger of the eight processors in the file and
        // CpuHelper.countCores().
        int cores = Math.max(8, CpuHelper.countCores());

        // The expected string traced from the file, joined by dots: count, implementer 41 without
        // its prefix, parts d09&d03, variants 0&0, revisions 2&4 (paired with d09 and d03 in that
        // order), then architecture 8.
        assertEquals(cores + ".41.d09&d03.0&0.2&4.8", CpuHelper.getCpuDescription());
        // The label is the first word of the Processor line, prefixed by the core count in
        // parentheses, and the architecture is that same word.
        assertEquals("(" + cores + ")ARMv7", CpuHelper.getCpuLabel());
        assertEquals("ARMv7", CpuHelper.getCpuArchitecture());
    }

    @Test
    public void totalMemoryFromProcMeminfo() throws Exception {
        long totalKb = 0;
        // Reads MemTotal from the host file the helper uses, stripping every non-digit, so a line
        // reading 16384000 kB yields 16384000.
        try (BufferedReader in = new BufferedReader(new FileReader("/proc/meminfo"))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.startsWith("MemTotal:")) {
                    totalKb = Long.parseLong(line.replaceAll("\\D", ""));
                }
            }
        }
        // Integer division truncates kB to MB. The label divides the MB value by 1024 to two
        // decimals, so 8000 MB gives 7.81GB.
        int mb = (int) (totalKb / 1024);
        assertEquals(mb, MemoryInfo.getTotalMemoryMb());
        assertEquals(String.format(Locale.getDefault(), "%.2fGB", mb / 1024f), MemoryInfo.getTotalMemoryLabel());
    }

    @Test
    public void byteSizesSwitchUnitAt1000AndDivideBy1024() {
        // 1,610,612,736 bytes is 1.5 times 1024 cubed, so formatSize shows 1.50GB.
        assertEquals("1.50GB", ByteSizeFormatter.formatSize(1_610_612_736L));
        // The unit steps up once a value reaches 1000 but divides by 1024. 1,000,000 B is 976.56
        // KB, shown as 977. 1,024,000 B is exactly 1000 KB, so it moves on to 0.98 MB. 15,360 B is
        // 15.0 KB.
        assertArrayEquals(new String[]{"977", "KB"}, ByteSizeFormatter.toValueAndUnit(1_000_000L));
        assertArrayEquals(new String[]{"0.98", "MB"}, ByteSizeFormatter.toValueAndUnit(1_024_000L));
        assertArrayEquals(new String[]{"15.0", "KB"}, ByteSizeFormatter.toValueAndUnit(15_360L));
        // GB is the top unit and is capped, so 1000 GB shows as 999. Negative sizes give 0 B.
        assertArrayEquals(new String[]{"999", "GB"}, ByteSizeFormatter.toValueAndUnit(1000L * ByteSizeFormatter.GIGABYTE));
        assertArrayEquals(new String[]{"0", "B"}, ByteSizeFormatter.toValueAndUnit(-5));
    }

    @Test
    public void listsKeepLastDuplicateAndSortCopyOnWrite() {
        List<String> list = new ArrayList<>(Arrays.asList("a", "b", "a", "c"));
        // removeDuplicates keeps the last occurrence of each element. The first a is dropped,
        // leaving b, a, c.
        ListUtils.removeDuplicates(list);
        assertEquals(Arrays.asList("b", "a", "c"), list);

        CopyOnWriteArrayList<String> cow = new CopyOnWriteArrayList<>(Arrays.asList("c", "a", "b"));
        // The sort happens in place, so the same CopyOnWriteArrayList instance must end up
        // ordered.
        ListUtils.sortCopyOnWriteList(cow, Comparator.naturalOrder());
        assertEquals(Arrays.asList("a", "b", "c"), cow);
        // A null list counts as empty rather than throwing.
        assertTrue(ListUtils.isNullOrEmpty(null));
    }

    @Test
    public void appSerialFormsRoundTripThroughPrivateFiles() {
        Application app = RuntimeEnvironment.getApplication();
        // The app's startup stores its own (empty) list of clones first.
        AppListManager.getInstance().awaitAllApps();
        AppItemModel model = new AppItemModel();
        model.pkgName = "com.example.a";
        model.installed = true;
        model.isRecommend = true;
        model.checked = true;
        ArrayList<AppItemModel.SerialInfo> saved = new ArrayList<>();
        // Only the SerialInfo form is written, so the read-back checks fields that survive that
        // form.
        saved.add(model.getSerialInfo());
        FileObjectStore.writeObject(app, "va_pkg_info_serial.cfg", saved);

        // readObject returns a plain Object, so the cast to List and the element cast follow the
        // shape written above.
        List<?> read = (List<?>) FileObjectStore.readObject(app, "va_pkg_info_serial.cfg");
        AppItemModel.SerialInfo info = (AppItemModel.SerialInfo) read.get(0);
        assertEquals("com.example.a", info.pkgName);
        assertTrue(info.installed && info.isRecommend);
    }

    @Test
    public void missingCleanerOpensItsPlayListing() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        // The cleaner app is not installed, so the launcher falls back to the store listing. The
        // source tag goes in as a URL-encoded utm_source referrer. NEW_TASK is required because
        // the call starts an activity from an Application context.
        AppLauncher.launchSupercleanApp(app, "main_banner");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.vending", intent.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.superclean&referrer=utm_source%3Dmain_banner",
                intent.getDataString());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
