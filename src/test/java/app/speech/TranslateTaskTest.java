/*
 * Runs TranslateTask against a small HTTP server on a free local port and checks both the URL it
 * requests and the text it builds from the reply. Two more tests check that the URL template is
 * loaded only once from the encrypted asset and that a cipherKeyHead of the wrong length makes
 * loading yield an empty string. Every change to AppUtils statics here is either reset by AppTest
 * or restored in a finally block.
 */
package app.speech;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.vallenor.translator.voice.all.activities.AppTest;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TranslateTaskTest extends AppTest {
    /** Asks a service on this machine that answers body, and returns what the task made of it. */
    private static String translate(String body, AtomicReference<String> asked) throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress for the
        // template.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // The handler records the request path with its query and replies 200 with the given body
        // encoded as UTF-8.
        server.createContext("/", exchange -> {
            asked.set(exchange.getRequestURI().toString());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            // The task puts the source code where ## is and the target code where ** is, then
            // appends the URL-encoded text after q=, so "hi there & more" becomes
            // hi+there+%26+more.
            AppUtils.translateUrlTemplate = "http://localhost:" + server.getAddress().getPort() + "/t?sl=##&tl=**&q=";
            TranslateTask task = new TranslateTask(RuntimeEnvironment.getApplication(), null);
            task.setParams("hi there & more", "en", "fr");
            // Calling doInBackground directly runs the request on the test thread and returns its
            // result.
            return task.doInBackground();
        } finally {
            // stop(0) shuts the server at once and runs even when the task throws.
            server.stop(0);
        }
    }

    @Test
    public void fillsTheUrlTemplateAndJoinsTheSegmentsItCanRead() throws Exception {
        AtomicReference<String> asked = new AtomicReference<>();
        // From the first array only segments with a readable first string are used: "Salut" and "à
        // tous" are kept, while [null] and ["null"] add nothing, giving "Salut à tous".
        assertEquals("Salut à tous", translate("[[[\"Salut\",\"hi\"],[null],[\"null\"],[\"à tous\"]],\"en\"]", asked));
        assertEquals("/t?sl=en&tl=fr&q=hi+there+%26+more", asked.get());
        // An empty segment list and a body that is not JSON both give an empty string rather than
        // an exception.
        assertEquals("", translate("[[]]", asked));
        assertEquals("", translate("not json", asked));
    }

    @Test
    public void theTemplateIsReadOnceFromTheEncryptedAsset() {
        // AppTest sets the template to "" before each test, so this constructor has to load it.
        new TranslateTask(RuntimeEnvironment.getApplication(), null);
        String template = AppUtils.translateUrlTemplate;
        assertEquals(template, AssetDecryptor.loadEncryptedString(RuntimeEnvironment.getApplication()));
        assertEquals(true, template.contains("##") && template.contains("**"));
        // Once the template is non-empty, constructing another task leaves it as it is, so the
        // asset is read only the first time.
        AppUtils.translateUrlTemplate = "kept";
        new TranslateTask(RuntimeEnvironment.getApplication(), null);
        assertEquals("kept", AppUtils.translateUrlTemplate);
    }

    @Test
    public void aKeyThatIsNotSixteenCharactersGivesNothing() {
        // The original head is saved so the finally block can put it back whatever the assertions
        // do.
        String head = AppUtils.cipherKeyHead;
        try {
            // One character too many, then one too few: both loads give an empty string, with or
            // without the extra "speech" argument.
            AppUtils.cipherKeyHead = head + "x";
            assertEquals("", AssetDecryptor.loadEncryptedString(RuntimeEnvironment.getApplication()));
            AppUtils.cipherKeyHead = head.substring(1);
            assertEquals("", AssetDecryptor.loadEncryptedString(RuntimeEnvironment.getApplication(), "speech"));
        } finally {
            AppUtils.cipherKeyHead = head;
        }
    }
}
