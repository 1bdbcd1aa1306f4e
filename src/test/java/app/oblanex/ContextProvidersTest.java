/*
 * Tests providers that read the application Context from a ContextSource. Each builds its product
 * from that Context plus the suppliers it was given, and one chooses between two outputs depending
 * on whether a config file exists in the files directory.
 */
package app.oblanex;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import java.io.File;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The providers that read a Context through ContextSource. */
@RunWith(RobolectricTestRunner.class)
public class ContextProvidersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ContextSource contextSource = new ContextSource(context);
    private final File configFile = new File(context.getFilesDir(), Config.FILE_NAME);

    @After
    public void tearDown() {
        // Removes the config file that the conditional test creates, so later tests start without
        // it; deleting an absent file just returns false.
        configFile.delete();
    }

    @Test
    public void applyProviderBuildsANewPackServiceEachCall() {
        PackStore packStore = new PackStore();
        Settings settings = new Settings();
        Reporter reporter = new Reporter();
        ApplyProvider provider = new ApplyProvider(contextSource, () -> packStore, () -> settings, () -> reporter);

        PackService service = (PackService) provider.provide();

        assertSame(context, service.context);
        assertSame(packStore, service.packStore);
        assertSame(settings, service.settings);
        assertSame(reporter, service.reporter);
        // A second call must build another PackService, not hand back the first one.
        assertNotSame(service, provider.provide());
    }

    @Test
    public void packageCacheProviderBuildsACacheForTheContext() {
        PackageVersionCache cache = (PackageVersionCache) new PackageCacheProvider(contextSource).provide();
        assertSame(context, cache.context);
    }

    @Test
    public void conditionalProviderPicksAlternateBranchOnlyWhenAConfigIsFound() throws Exception {
        Output primary = new Output() {};
        Output alternate = new Output() {};
        ConditionalProvider provider = new ConditionalProvider(contextSource, () -> primary, () -> alternate);

        // The config lookup happens on each call, so the same provider switches to the alternate
        // once the file appears.
        assertSame(primary, provider.provide());
        configFile.createNewFile();
        assertSame(alternate, provider.provide());
    }
}
