/*
 * Checks the singleton query manager in two setups: inside a web application started by
 * ProbeServlet, and initialised by hand from a properties file that sets a non-Oracle dialect.
 */
package tdh.framework.dao.cm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

import org.eclipse.jetty.server.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tdh.framework.web.context.ProbeServlet;

public class QueriesManagerTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Creates the parent folders first; when append is true, the text goes onto the end of an
     * existing file.
     */
    private static void write(File file, String text, boolean append) throws IOException {
        file.getParentFile().mkdirs();
        FileWriter out = new FileWriter(file, append);
        out.write(text);
        out.close();
    }

    @Test
    public void servesQueriesFromTheWebApp() throws Exception {
        File webapp = temp.newFolder("webapp");
        // Copies web.xml, the config file and one query file into a temporary web app, so later
        // writes leave the sources untouched.
        for (String name : new String[] { "web.xml", "queriesConfig.properties", "queries/user.properties" }) {
            File copy = new File(webapp, "WEB-INF/" + name);
            copy.getParentFile().mkdirs();
            Files.copy(new File("src/test/webapp/WEB-INF/" + name).toPath(), copy.toPath());
        }
        QueriesManager manager = QueriesManager.getInstance();
        Server server = ProbeServlet.start(webapp);
        try {
            assertEquals("select * from users where id = ?", ProbeServlet.get(server, "/q.do?query=user.byId"));
            assertEquals(20, manager.getIntValue("page.size"));
            assertTrue(manager.getBoolValue("cache.enabled"));

            // A query file added while the server runs is served without a restart.
            write(new File(webapp, "WEB-INF/queries/added.properties"), "user.count=select count(*) from users\n", false);
            assertEquals("select count(*) from users", ProbeServlet.get(server, "/q.do?query=user.count"));

            // Appending a second page.size line lets the later value win when restart reloads the
            // file.
            write(new File(webapp, "WEB-INF/queriesConfig.properties"), "page.size=30\n", true);
            manager.restart();
            assertEquals(30, manager.getIntValue("page.size"));
            assertEquals("select count(*) from users", manager.getQuery("user.count"));
        } finally {
            server.stop();
        }
        // Stopping the server empties the singleton, so its values and queries read as null.
        assertNull(manager.getValue("page.size"));
        assertNull(manager.getQuery("user.byId"));
    }

    @Test
    public void otherDialectsGetNoDebugReload() throws Exception {
        File dir = temp.getRoot();
        // The files path uses ${application.path}, which the test expects to resolve to the first
        // argument of init.
        write(new File(dir, "config.properties"), "query.dialect=mysql\nquery.mode=debug\nquery.files=${application.path}/q\n", false);
        write(new File(dir, "q/a.properties"), "a=select 1\n", false);
        QueriesManager manager = QueriesManager.getInstance();
        manager.init(dir.getPath(), new File(dir, "config.properties").getPath());
        try {
            assertEquals("select 1", manager.getQuery("a"));
            write(new File(dir, "q/b.properties"), "b=select 2\n", false);
            // In debug mode with the mysql dialect, a file written after init is not seen.
            assertNull(manager.getQuery("b"));
            // Passing an Oracle dialect for this one lookup finds the new file.
            assertEquals("select 2", manager.getQuery("b", new tdh.framework.dao.cm.dialect.OracleQueryDialect()));
        } finally {
            manager.stop();
        }
    }
}
