/*
 * Tests the MatlabSimilarityMatrix component's lorreVio function through four routes: the command
 * line, the call that takes an output count, the lhs/rhs form and RMI. Each route is checked
 * against the membership matrix Mu that comes back. twoBlocks builds a similarity matrix with two
 * clear clusters, and assertTwoBlocks accepts Mu with its two rows in either order. The tests need
 * octave-cli on the path, because the first test runs it directly to write its .mat input.
 */
package lorreVio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MatlabSimilarityMatrixTest
{
    /**
     * A new directory for each test, deleted afterwards; it holds the .mat file, the copied
     * archive and the extract locations.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Six points: the first three are alike, and so are the last three. */
    private static double[][] twoBlocks()
    {
        double[][] sim = new double[6][6];
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 6; j++) {
                // Entries are 1 inside a half and 0.1 across halves, e.g. sim[0][2] = 1 and
                // sim[0][3] = 0.1.
                sim[i][j] = (i < 3) == (j < 3) ? 1 : 0.1;
            }
        }
        return sim;
    }

    /** Mu is 2 x n, its columns sum to 1, and its larger row splits the points into halves. */
    private static void assertTwoBlocks(Object mu)
    {
        double[][] m = (double[][]) mu;
        assertEquals(2, m.length);
        int n = m[0].length;
        for (int i = 0; i < n; i++) {
            assertEquals(1, m[0][i] + m[1][i], 1e-9);
            // Which row wins at point 0 sets the expected order. With n = 6 and m[0][0] > m[1][0],
            // row 0 must be larger for points 0 to 2 and row 1 for points 3 to 5; otherwise the
            // reverse holds.
            assertEquals((i < n / 2) == (m[0][0] > m[1][0]), m[0][i] > m[1][i]);
        }
    }

    @Test
    public void commandLinePrintsMuOfTheMatFileAndItsSeedRepeats() throws Exception
    {
        String file = new File(tmp.getRoot(), "sim.mat").getPath();
        // kron(eye(3), ones(2)) gives three 2x2 blocks of ones, and adding 0.1 makes a 6x6 Sim
        // with three clusters. The fixed seed is what lets the second lorreVio call below match
        // the first.
        Process octave = new ProcessBuilder("octave-cli", "--quiet", "--norc", "--no-history", "--eval",
            "Sim = kron(eye(3), ones(2)) + 0.1; params.nClusters = 3; params.optimOptStruct.seed = 7;"
                + " save('-mat', '" + file + "', 'Sim', 'params')").inheritIO().start();
        assertEquals(0, octave.waitFor());

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures what main prints; the finally block restores the real stream even when main
        // throws.
        System.setOut(new PrintStream(printed, true));
        try {
            MatlabSimilarityMatrix.main(new String[] {file});
        } finally {
            System.setOut(out);
        }
        String shown = printed.toString();
        assertTrue(shown, shown.contains("ans ="));
        // Everything after "ans =", once trimmed, must be exactly three lines, one per row of the
        // 3-cluster Mu.
        assertEquals(shown, 3, shown.substring(shown.indexOf("ans =") + 5).trim().split("\n").length);

        MatlabSimilarityMatrix m = new MatlabSimilarityMatrix();
        // The path goes in as a string, and a second call on the same file must give an identical
        // Mu.
        double[][] mu = (double[][]) m.lorreVio(1, file)[0];
        assertEquals(3, mu.length);
        assertArrayEquals(mu, (double[][]) m.lorreVio(1, file)[0]);
    }

    @Test
    public void callReturnsMuOfASimilarityMatrix() throws Exception
    {
        assertTwoBlocks(new MatlabSimilarityMatrix().lorreVio(1, (Object) twoBlocks())[0]);
    }

    @Test
    public void standardInterfaceFillsLhsFromData() throws Exception
    {
        double[][] data = {{0, 0}, {0, 1}, {1, 0}, {10, 10}, {10, 11}, {11, 10}};
        Object[] lhs = new Object[1];
        // Six points in two groups far apart, with "super" and 0.5 passed as further inputs; the
        // single output lands in lhs[0].
        new MatlabSimilarityMatrix().lorreVio(lhs, new Object[] {data, "super", 0.5});
        assertTwoBlocks(lhs[0]);
    }

    @Test
    public void functionErrorsBecomeMWException() throws Exception
    {
        MatlabSimilarityMatrix m = new MatlabSimilarityMatrix();
        // The expected messages are the function's error text with Octave's "error: " prefix
        // removed.
        assertEquals("lorreVio: Sim must be a square matrix",
            assertThrows(MWException.class, () -> m.lorreVio(1, (Object) new double[2][3])).getMessage());
        assertEquals("lorreVio: unknown distance or similarity 'taxi'",
            assertThrows(MWException.class, () -> m.lorreVio(1, twoBlocks(), "taxi")).getMessage());
        // Asking for two outputs must fail as well.
        assertTrue(assertThrows(MWException.class, () -> m.lorreVio(2, (Object) twoBlocks()))
            .getMessage().contains("too many outputs"));
    }

    @Test
    public void componentFromADirectoryHoldingTheArchive() throws Exception
    {
        // Copies the class-path archive into the temp folder, so the constructor that takes a
        // directory finds lorreVio.ctf there.
        Files.copy(LorreVioMCRFactory.class.getResourceAsStream("lorreVio.ctf"),
            tmp.getRoot().toPath().resolve("lorreVio.ctf"));
        assertTwoBlocks(new MatlabSimilarityMatrix(tmp.getRoot().getPath()).lorreVio(1, (Object) twoBlocks())[0]);
    }

    @Test
    public void componentFromOptionsGetsTheClassPathArchive() throws Exception
    {
        MatlabSimilarityMatrix m = new MatlabSimilarityMatrix(
            new MWComponentOptions(new MWCtfExtractLocation(tmp.getRoot().getPath())));
        // Constructing alone must already have unpacked the archive into the chosen location.
        assertTrue(new File(tmp.getRoot(), "lorreVio.m").isFile());
        assertTwoBlocks(m.lorreVio(1, (Object) twoBlocks())[0]);
    }

    @Test
    public void loadingAndInputErrorsBecomeMWException() throws Exception
    {
        // The temp folder is empty here, so opening the archive fails.
        assertThrows(MWException.class, () -> new MatlabSimilarityMatrix(tmp.getRoot().getPath()));
        // A plain Object has no Octave form, so the call fails before any script runs.
        assertThrows(MWException.class, () -> new MatlabSimilarityMatrix().lorreVio(1, new Object()));
    }

    @Test
    public void disposedInstancesRefuseCalls() throws Exception
    {
        MatlabSimilarityMatrix first = new MatlabSimilarityMatrix();
        MatlabSimilarityMatrix second = new MatlabSimilarityMatrix();
        // Disposing must reach every instance created so far, not just one.
        MatlabSimilarityMatrix.disposeAllInstances();
        assertThrows(MWException.class, () -> first.lorreVio(1, (Object) twoBlocks()));
        assertThrows(MWException.class, () -> second.lorreVio(1, (Object) twoBlocks()));
    }

    @Test
    public void remoteCallerReachesTheComponent() throws Exception
    {
        MatlabSimilarityMatrix m = new MatlabSimilarityMatrix();
        MatlabSimilarityMatrixRemote remote =
            (MatlabSimilarityMatrixRemote) UnicastRemoteObject.exportObject(m, 0);
        try {
            assertTwoBlocks(remote.lorreVio(1, (Object) twoBlocks())[0]);
            remote.dispose();
            RemoteException refused =
                assertThrows(RemoteException.class, () -> remote.lorreVio(1, (Object) twoBlocks()));
            // The refusal arrives as a RemoteException whose cause is the component's MWException.
            assertTrue(refused.getCause() instanceof MWException);
        } finally {
            // Forced unexport, so the exported object stays reachable only for the length of this
            // test.
            UnicastRemoteObject.unexportObject(m, true);
        }
    }
}
