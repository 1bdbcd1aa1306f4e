/*
 * Checks that RequestBuilder refuses to build without a Config, naming the missing type in its
 * message, and that a Config found in the files directory is kept by identity in the built
 * request.
 */
package app.oblanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestBuilderTest {

    @Test
    public void buildRefusesAMissingConfigAndKeepsAGivenOne() throws Exception {
        IllegalStateException missing = assertThrows(IllegalStateException.class,
                () -> new RequestBuilder(new BuilderMarker()).build());
        assertEquals("app.oblanex.Config must be set", missing.getMessage());

        Context context = RuntimeEnvironment.getApplication();
        // Config.find locates its file here, so the file is created first.
        new File(context.getFilesDir(), Config.FILE_NAME).createNewFile();
        Config config = Config.find(context);
        RequestImpl request = (RequestImpl) new RequestBuilder(new BuilderMarker()).setConfig(config).build();
        assertSame(config, request.config);
    }
}
