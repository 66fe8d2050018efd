/*
 * Drives HuanUserAuth against four device sources, chosen by the second constructor argument: 1
 * reads TCL's Settings keys, 2 the Changhong provider, 3 the THTF properties file and 4 the
 * simulator's uainfo.xml. For getdevicesinfo, the tests check that it takes the first source with
 * a device number that is set and not empty, in the order TCL, Changhong, THTF, simulator. They
 * also check that it skips the resolver sources when the context is null. Every test starts with
 * no source files, and each test adds its sources one at a time between calls.
 */
package tv.huan.sdk.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import com.changhong.dmt.itv.userloginmanager.UserInfoProvider;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HuanUserAuthTest {
    /**
     * The stub provider is registered under this authority, and insertCh builds its content URI
     * from it.
     */
    private static final String CH = "com.changhong.dmt.itv.userloginmanager.userinfo";
    /**
     * A complete uainfo document with one element per UserAuth field; the broken-file test cuts it
     * short.
     */
    private static final String XML = "<uainfo><deviceNum>sim-1</deviceNum><didToken>d</didToken>"
            + "<activeKey>a</activeKey><huanToken>h</huanToken><huanId>i</huanId>"
            + "<devModel>m</devModel><TM>sim</TM></uainfo>";

    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();
    private final File props = new File(Environment.getRootDirectory(), "huan.properties");
    private final File uainfo = new File(Environment.getExternalStorageDirectory(), "uainfo.xml");

    @Before
    public void noSource() {
        // Creates the root folder, so that tests which write huan.properties have a folder to
        // write into.
        props.getParentFile().mkdirs();
        props.delete();
        uainfo.delete();
        // Runs after the deletes so the reload finds no file and drops values cached by an earlier
        // test.
        reloadThtf();
    }

    /** THTF loads the file once; a setter rereads it (and writes nothing when it is missing). */
    private static void reloadThtf() {
        THTF.setLicensetype("reload");
    }

    private static void write(File file, String text) throws IOException {
        Files.writeString(file.toPath(), text);
    }

    private void putTcl() {
        // These are the keys SqlCommon reads, and each value is "tcl-" plus the key (dum gives
        // tcl-dum), so every field shows which key it came from.
        for (String key : new String[] {"dum", "activekey", "didtoken", "token", "huanid", "devicemodel"}) {
            Settings.System.putString(resolver, key, "tcl-" + key);
        }
    }

    private void insertCh(long devid, String devNum) {
        ContentValues row = new ContentValues();
        row.put("devid", devid);
        row.put("devNum", devNum);
        // Each column gets its name plus devid, so for devid 7 the token is devToken7, and the
        // result shows which row was read.
        for (String column : new String[] {"devToken", "devKey", "userToken", "devModel", "huanid"}) {
            row.put(column, column + devid);
        }
        resolver.insert(Uri.parse("content://" + CH + "/userinfo"), row);
    }

    /**
     * Joins the seven fields into one string so a failure shows them all; String.join writes a
     * null field as "null", which matches a null in expected.
     */
    private static void assertRecord(UserAuth u, String... expected) {
        assertEquals(String.join(",", expected), String.join(",", u.getDeviceNum(), u.getDidtoken(),
                u.getActiveKey(), u.getHuanToken(), u.getHuanId(), u.getDevModel(), u.getTM()));
    }

    @Test
    public void tclSourceReadsItsSixSettings() {
        putTcl();
        // Source 1 always reports TM as TCL, since no setting supplies it.
        assertRecord(new HuanUserAuth(context, 1, "1").getUserAuth(), "tcl-dum", "tcl-didtoken",
                "tcl-activekey", "tcl-token", "tcl-huanid", "tcl-devicemodel", "TCL");
    }

    @Test
    public void changhongSourceReadsRowWithHighestDevid() {
        Robolectric.setupContentProvider(UserInfoProvider.class, CH);
        // The provider is registered but holds no rows yet, so every field comes back null.
        assertRecord(new HuanUserAuth(context, 2, "1").getUserAuth(),
                null, null, null, null, null, null, null);
        insertCh(7, "ch-7");
        // Rows go in as 7 then 3, so getting row 7 shows that the highest devid wins rather than
        // the latest insert.
        insertCh(3, "ch-3");
        assertRecord(new HuanUserAuth(context, 2, "1").getUserAuth(),
                "ch-7", "devToken7", "devKey7", "userToken7", "huanid7", "devModel7", "changhong");
    }

    @Test
    public void thtfSourceReadsPropertiesWithAndWithoutContext() throws IOException {
        write(props, "dnum=t1\nactivekey=k\ndidtoken=d\ndevicemodel=m\ntoken=t\nhuanid=h\n");
        reloadThtf();
        // A null context is enough here because the THTF source reads the file and not the
        // resolver; it also reports TM as TCL.
        assertRecord(new HuanUserAuth(null, 3, "1").getUserAuth(), "t1", "d", "k", "t", "h", "m", "TCL");
        assertRecord(HuanUserAuth.getdevicesinfo(null, "1"), "t1", "d", "k", "t", "h", "m", "TCL");
    }

    @Test
    public void simulatorSourceReadsUainfo() throws IOException {
        write(uainfo, XML);
        assertRecord(new HuanUserAuth(context, 4, "1").getUserAuth(), "sim-1", "d", "a", "h", "i", "m", "sim");
    }

    @Test
    public void simulatorSourceWithoutFileOrWithBrokenFile() throws IOException {
        assertNull(new HuanUserAuth(context, 4, "1").getUserAuth().getDeviceNum());
        // The file ends after activeKey with a mismatched end tag, so the first three fields are
        // kept and the rest stay null.
        write(uainfo, XML.substring(0, XML.indexOf("<huanToken>")) + "<huanToken>h</broken>");
        assertRecord(new HuanUserAuth(context, 4, "1").getUserAuth(), "sim-1", "d", "a", null, null, null, null);
    }

    @Test
    public void getdevicesinfoTakesFirstSourceWithDeviceNumber() throws IOException {
        assertNull(HuanUserAuth.getdevicesinfo(context, "1").getDeviceNum());
        write(uainfo, XML);
        assertEquals("sim-1", HuanUserAuth.getdevicesinfo(context, "1").getDeviceNum());
        // An empty dnum does not count as a device number, so the lookup still falls through to
        // the simulator.
        write(props, "dnum=\n");
        reloadThtf();
        assertEquals("sim-1", HuanUserAuth.getdevicesinfo(context, "1").getDeviceNum());
        // The properties file now exists, so the setter writes dnum, and THTF comes ahead of the
        // simulator.
        THTF.setDnum("thtf-1");
        assertEquals("thtf-1", HuanUserAuth.getdevicesinfo(context, "1").getDeviceNum());
        Robolectric.setupContentProvider(UserInfoProvider.class, CH);
        insertCh(1, "ch-1");
        // Changhong comes ahead of THTF, and TCL comes ahead of both at 177.
        assertEquals("ch-1", HuanUserAuth.getdevicesinfo(context, "1").getDeviceNum());
        putTcl();
        assertEquals("tcl-dum", HuanUserAuth.getdevicesinfo(context, "1").getDeviceNum());
    }

    @Test
    public void getdevicesinfoWithoutContextSkipsResolverSources() throws IOException {
        putTcl();
        write(uainfo, XML);
        // The TCL settings are present, but with no context they are not read, so the simulator
        // answers.
        assertEquals("sim-1", HuanUserAuth.getdevicesinfo(null, "1").getDeviceNum());
    }

    @Test
    public void thtfSettersRewriteFileAndKeepEarlierKeys() throws IOException, InterruptedException {
        write(props, "huanid=h0\n");
        // The setters rewrite the existing file and keep the key that was already there.
        THTF.setDnum("n1");
        THTF.setToken("t1");
        String file = Files.readString(props.toPath());
        assertTrue(file, file.contains("huanid=h0") && file.contains("dnum=n1") && file.contains("token=t1"));
        assertEquals("n1", THTF.getDnum());
        assertEquals("t1", THTF.getToken());

        // Eight threads each write 20 keys of their own at the same time. The expected count is 3
        // earlier keys plus 160, or 163, so a rewrite that lost another thread's key would show up
        // as a lower count.
        Thread[] setters = new Thread[8];
        for (int t = 0; t < setters.length; t++) {
            String key = "key" + t + "_";
            setters[t] = new Thread(() -> {
                for (int i = 0; i < 20; i++) THTF.writeProp(key + i, "v");
            });
            setters[t].start();
        }
        for (Thread setter : setters) setter.join();
        Properties written = new Properties();
        try (Reader reader = Files.newBufferedReader(props.toPath())) {
            written.load(reader);
        }
        assertEquals(3 + 8 * 20, written.size());
    }

    @Test
    public void thtfActiveOnlyForExactTrue() throws IOException {
        write(props, "");
        THTF.setActive(true);
        assertTrue(THTF.isActive());
        // Only the exact lower-case value true counts as active, so TRUE reads as false.
        write(props, "active=TRUE\n");
        reloadThtf();
        assertFalse(THTF.isActive());
    }

    @Test
    public void thtfWithoutFileReadsNullAndWritesNothing() throws IOException {
        // With no properties file, the setter creates nothing and the getter returns null.
        THTF.setDnum("n1");
        assertFalse(props.exists());
        assertNull(THTF.getDnum());
        assertNull(new HuanUserAuth(null, 3, "1").getUserAuth().getDeviceNum());
        write(uainfo, XML);
        // The simulator source still answers without a context, even though THTF has no file.
        assertEquals("sim-1", HuanUserAuth.getdevicesinfo(null, "1").getDeviceNum());
    }
}
