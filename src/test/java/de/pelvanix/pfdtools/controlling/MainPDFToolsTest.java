/*
 * Drives the PDF Merge tool end to end: each test creates MainPDFTools on the event thread, finds
 * its showing window and table, and disposes every window afterwards. Actions are fired as
 * ActionEvents carrying an XActionCommands string on the event thread, while the test thread waits
 * for the file chooser or option pane the action opens and answers it so the modal dialog returns.
 * Each test PDF has one page whose width identifies the file, so the page order of a merged result
 * reads back as a list of widths.
 */
package de.pelvanix.pfdtools.controlling;

import de.pelvanix.adzubix.util.FunctionsX;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives PDF Merge through its own window and actions; every dialog is answered here.
 */
public class MainPDFToolsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private MainPDFTools tool;
	private JTable table;

	@Before
	public void start() throws Exception {
		// The window is then found among all frames by being showing and titled "PDF Merge"; if
		// none matches, table stays null.
		SwingUtilities.invokeAndWait(() -> tool = new MainPDFTools());
		for (Frame frame : Frame.getFrames())
			if (frame.isShowing() && "PDF Merge".equals(frame.getTitle()))
				table = find(frame, JTable.class);
	}

	@After
	public void close() throws Exception {
		// Disposing every window, not only the tool's, also closes dialogs left open by a failed
		// test.
		SwingUtilities.invokeAndWait(() -> {
			for (Window window : Window.getWindows())
				window.dispose();
		});
	}

	/** PDF with one page of the given width, so the page order can be read back. */
	private File pdf(File dir, String name, int width) throws Exception {
		File file = new File(dir, name);
		PDDocument doc = new PDDocument();
		// The width is the only thing that varies, for example 100, 200 and 300 for a, b and c,
		// and pageWidths turns it back into a number.
		doc.addPage(new PDPage(new PDRectangle(width, 100)));
		doc.save(file.getAbsolutePath());
		doc.close();
		return file;
	}

	private List<Integer> pageWidths(File file) throws Exception {
		List<Integer> widths = new ArrayList<>();
		PDDocument doc = PDDocument.load(file);
		for (Object page : doc.getDocumentCatalog().getAllPages())
			widths.add((int) ((PDPage) page).getMediaBox().getWidth());
		doc.close();
		return widths;
	}

	private List<String> rowNames() {
		List<String> names = new ArrayList<>();
		// Reads column 0 from the model, so the names come in the model's row order.
		for (int i = 0; i < table.getModel().getRowCount(); i++)
			names.add((String) table.getModel().getValueAt(i, 0));
		return names;
	}

	/** Starts the action on the event thread; the latch opens when actionPerformed returns. */
	private CountDownLatch act(XActionCommands command) {
		CountDownLatch finished = new CountDownLatch(1);
		// invokeLater rather than invokeAndWait, because the action may open a modal dialog and
		// the test thread must stay free to answer it.
		SwingUtilities.invokeLater(() -> {
			tool.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command.toString()));
			finished.countDown();
		});
		return finished;
	}

	private void actAndWait(XActionCommands command) throws Exception {
		// Only for actions that open no dialog; otherwise await would never return.
		act(command).await();
	}

	private static <C extends Component> C find(Component root, Class<C> type) {
		List<C> found = new ArrayList<>();
		FunctionsX.doWithAllSubcomponents(root, true, c -> {
			if (type.isInstance(c))
				found.add(type.cast(c));
		});
		// First match in depth-first order, or null when there is none.
		return found.isEmpty() ? null : found.get(0);
	}

	/** Waits for a showing dialog that holds a component of the type; the test timeout ends the wait. */
	private <C extends Component> C waitForDialog(Class<C> type) throws Exception {
		// Polls every 50 ms; the component is searched twice, once to test and once to return it.
		while (true) {
			for (Window window : Window.getWindows())
				if (window instanceof Dialog && window.isShowing() && find(window, type) != null)
					return find(window, type);
			Thread.sleep(50);
		}
	}

	private void chooseFiles(File... files) throws Exception {
		JFileChooser chooser = waitForDialog(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			// Also sets the first file as the single selection, so the chooser reports a file
			// whether the action reads one or several; approveSelection closes the dialog and lets
			// the action go on.
			chooser.setSelectedFiles(files);
			chooser.setSelectedFile(files[0]);
			chooser.approveSelection();
		});
	}

	private JOptionPane answer(int option) throws Exception {
		JOptionPane pane = waitForDialog(JOptionPane.class);
		// Setting the value closes the option pane with that answer, as if the matching button
		// were pressed.
		SwingUtilities.invokeAndWait(() -> pane.setValue(option));
		return pane;
	}

	private void drop(File... files) throws Exception {
		Transferable transferable = new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { DataFlavor.javaFileListFlavor };
			}

			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return DataFlavor.javaFileListFlavor.equals(flavor);
			}

			public Object getTransferData(DataFlavor flavor) {
				return FunctionsX.asList(files);
			}
		};
		// Only getTransferable is overridden; the drop context is taken from the tool itself.
		DropTargetDropEvent event = new DropTargetDropEvent(tool.getDropTargetContext(), new Point(),
				DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
			@Override
			public Transferable getTransferable() {
				return transferable;
			}
		};
		// Waits for the drop on the event thread, so the table is filled when this returns.
		SwingUtilities.invokeAndWait(() -> tool.drop(event));
	}

	@Test(timeout = 30000)
	public void addShowsChosenFilesWithNameAndPath() throws Exception {
		File a = pdf(folder.getRoot(), "a.pdf", 100), b = pdf(folder.getRoot(), "b.pdf", 200);
		// The chooser opens while the action is still running; finished opens only after
		// chooseFiles approves.
		CountDownLatch finished = act(XActionCommands.ADD);
		chooseFiles(a, b);
		finished.await();

		Assert.assertEquals("Name", table.getColumnName(0));
		Assert.assertEquals("Kompletter Name", table.getColumnName(1));
		Assert.assertEquals(FunctionsX.asList("a.pdf", "b.pdf"), rowNames());
		// Column 1 holds the full path of the file.
		Assert.assertEquals(b.getAbsolutePath(), table.getValueAt(1, 1));
	}

	@Test(timeout = 30000)
	public void dropTakesPdfsFromFoldersAndNamesTheFileThatIsNoPdf() throws Exception {
		File dir = folder.newFolder("ordner");
		pdf(dir, "x.pdf", 100);
		// A PDF inside a subfolder of the dropped folder, so folders are expected to be searched
		// recursively.
		pdf(folder.newFolder("ordner", "unter"), "y.pdf", 200);
		Files.write(new File(dir, "notiz.txt").toPath(), "kein PDF".getBytes());
		File single = pdf(folder.getRoot(), "z.pdf", 300);

		List<String> warnings = new ArrayList<>();
		// A handler on the tool's logger collects messages so the warning about the text file can
		// be checked.
		Logger log = Logger.getLogger(MainPDFTools.class.getName());
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				warnings.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		};
		log.addHandler(handler);
		try {
			drop(dir, single);
		} finally {
			log.removeHandler(handler);
		}

		List<String> names = rowNames();
		Assert.assertEquals(3, names.size());
		Assert.assertTrue(names.containsAll(FunctionsX.asList("x.pdf", "y.pdf", "z.pdf")));
		// The warning must begin with the name of the file that is no PDF, in brackets.
		Assert.assertTrue(warnings.toString(), warnings.stream().anyMatch(w -> w.startsWith("File [notiz.txt]")));
	}

	@Test(timeout = 30000)
	public void hochRunterEntfernenAndAllesEntfernen() throws Exception {
		drop(pdf(folder.getRoot(), "a.pdf", 100), pdf(folder.getRoot(), "b.pdf", 200),
				pdf(folder.getRoot(), "c.pdf", 300));

		// Selecting b and moving it up gives b, a, c with row 0 still selected; moving down
		// restores the order with row 1 selected.
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(1, 1));
		actAndWait(XActionCommands.HOCH);
		Assert.assertEquals(FunctionsX.asList("b.pdf", "a.pdf", "c.pdf"), rowNames());
		Assert.assertEquals(0, table.getSelectedRow());

		actAndWait(XActionCommands.RUNTER);
		Assert.assertEquals(FunctionsX.asList("a.pdf", "b.pdf", "c.pdf"), rowNames());
		Assert.assertEquals(1, table.getSelectedRow());

		// Removes the selected row, b at index 1.
		actAndWait(XActionCommands.LOESCHEN);
		Assert.assertEquals(FunctionsX.asList("a.pdf", "c.pdf"), rowNames());

		actAndWait(XActionCommands.ALLES);
		Assert.assertEquals(0, table.getRowCount());

		// Adding after everything was removed checks that the emptied list takes new rows without
		// keeping old ones.
		File d = pdf(folder.getRoot(), "d.pdf", 400);
		CountDownLatch finished = act(XActionCommands.ADD);
		chooseFiles(d);
		finished.await();
		Assert.assertEquals(FunctionsX.asList("d.pdf"), rowNames());
		Assert.assertEquals(1, table.getRowCount());
	}

	@Test(timeout = 60000)
	public void mergeWritesRowOrderAndAsksBeforeOverwriting() throws Exception {
		drop(pdf(folder.getRoot(), "a.pdf", 100), pdf(folder.getRoot(), "b.pdf", 200),
				pdf(folder.getRoot(), "c.pdf", 300));
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(1, 1));
		// Rows become b, a, c, so the merged pages must have widths 200, 100 and 300.
		actAndWait(XActionCommands.HOCH);

		// The chosen name has no extension; the tool is expected to write gesamt.pdf.
		File target = new File(folder.getRoot(), "gesamt");
		File merged = new File(folder.getRoot(), "gesamt.pdf");
		CountDownLatch finished = act(XActionCommands.MERGEPDFS);
		chooseFiles(target);
		finished.await();
		// Titel vor der Antwort lesen: das Schließen leert den Dialog
		Assert.assertEquals("Erstellung fertig",
				((Dialog) SwingUtilities.getWindowAncestor(waitForDialog(JOptionPane.class))).getTitle());
		answer(JOptionPane.OK_OPTION);
		Assert.assertEquals(FunctionsX.asList(200, 100, 300), pageWidths(merged));

		// Die Datei existiert: Abbrechen lässt sie, wie sie war
		actAndWait(XActionCommands.RUNTER);
		// Moving b back down restores a, b, c; the byte snapshot shows whether cancelling the
		// overwrite leaves the file as it was.
		byte[] before = Files.readAllBytes(merged.toPath());
		finished = act(XActionCommands.MERGEPDFS);
		chooseFiles(target);
		// The overwrite question comes while the action is still running, so it is answered before
		// waiting.
		answer(JOptionPane.CANCEL_OPTION);
		finished.await();
		Assert.assertArrayEquals(before, Files.readAllBytes(merged.toPath()));

		// OK überschreibt sie
		finished = act(XActionCommands.MERGEPDFS);
		// This time the existing gesamt.pdf is chosen directly; as in the first merge, the
		// completion message is answered only after actionPerformed has returned.
		chooseFiles(merged);
		answer(JOptionPane.OK_OPTION);
		finished.await();
		answer(JOptionPane.OK_OPTION);
		Assert.assertEquals(FunctionsX.asList(100, 200, 300), pageWidths(merged));
	}

	@Test(timeout = 30000)
	public void mergeWithoutPdfsOrWithAVanishedPdfShowsAnError() throws Exception {
		File target = new File(folder.getRoot(), "gesamt.pdf");
		File weg = pdf(folder.getRoot(), "weg.pdf", 100);
		// Both rounds must end in an error dialog titled "Fehler".
		for (int runde = 0; runde < 2; runde++) {
			// Erst mit leerer Liste, dann mit einem PDF, das nach dem Ablegen gelöscht wurde
			if (runde == 1) {
				drop(weg);
				// Deleted after being listed, so the merge meets a file that no longer exists.
				Files.delete(weg.toPath());
			}
			CountDownLatch finished = act(XActionCommands.MERGEPDFS);
			chooseFiles(target);
			finished.await();
			Assert.assertEquals("Fehler", ((Dialog) SwingUtilities.getWindowAncestor(waitForDialog(JOptionPane.class))).getTitle());
			answer(JOptionPane.OK_OPTION);
		}
		// Neither failed merge may leave an output file behind.
		Assert.assertFalse(target.exists());
	}

	@Test(timeout = 30000)
	public void infoShowsPdfboxLink() throws Exception {
		CountDownLatch finished = act(XActionCommands.INFO);
		// The info pane is answered before waiting, since it keeps actionPerformed from returning
		// until it closes.
		JOptionPane pane = answer(JOptionPane.OK_OPTION);
		finished.await();
		// The message is expected to be a JLabel whose text carries the link.
		Assert.assertTrue(((JLabel) pane.getMessage()).getText().contains("http://pdfbox.apache.org/"));
	}
}
