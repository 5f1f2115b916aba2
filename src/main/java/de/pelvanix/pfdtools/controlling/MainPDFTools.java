/*
 * Drives a Swing tool that gathers PDF files into an ordered list and merges them into one file
 * with PDFBox. The class is both the drop target of the view's drop panel and the ActionListener
 * of its buttons and menu item, and each action command leads to one private method. Dropped and
 * chosen files land in the list held by TableModelFile. The up and down actions change that order,
 * and the merger adds the files in it. Merging runs in a SwingWorker off the event thread and
 * reports progress and the outcome back through the view's progress bar and dialogs.
 */
package de.pelvanix.pfdtools.controlling;

import de.pelvanix.adzubix.util.FunctionsX;
import de.pelvanix.pfdtools.view.MainView;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.util.PDFMergerUtility;

/**
 * Extends DropTarget so that one instance can be handed straight to a panel's setDropTarget while
 * also listening to the buttons.
 */
public class MainPDFTools extends DropTarget implements ActionListener {

    private Logger log = Logger.getLogger(this.getClass().getName());
    /**
     * Holds the file list; allesEntfernen replaces it with a fresh model, so code must read this
     * field each time instead of keeping an older reference.
     */
    private TableModelFile tableModel;
    private MainView view;
    /**
     * Last file picked in the add dialog, used as the next add dialog's start; null until the
     * first approved selection, so the chooser then opens at its default directory.
     */
    private File lastSelectedPath = null;
    /**
     * Last merge target; it is the start location of the next save dialog and is read by the
     * worker when it writes.
     */
    private File pathToSaveTo = null;


    /**
     * Building the controller builds and shows the window, so nothing more is needed here.
     */
    public static void main(String[] args) {
        new MainPDFTools();
    }


    /**
     * The model must exist before the view, because the view builds its table on it and registers
     * this instance as listener and drop target.
     */
    public MainPDFTools() {
        tableModel = new TableModelFile();
        view = new MainView(tableModel, this);
    }

    @Override
    /*
     * This method is called when items are dropped on the adapter
     * (non-Javadoc)
     * @see
     * java.awt.dnd.DropTarget#drop(java.awt.dnd.DropTargetDropEvent)
     */
    public synchronized void drop(DropTargetDropEvent evt) {
        log.info("drop(DropTargetDropEvent evt): " + evt);
        try {
            // The drop has to be accepted before the transfer data can be read; ACTION_COPY leaves
            // the dragged files where they are.
            evt.acceptDrop(DnDConstants.ACTION_COPY);
            @SuppressWarnings("unchecked") // die Warnung wird unterdrückt,
            // weil die Rückgabe von getTransferData(...) keine typisierte
            // Collection ist
            List<File> droppedFiles = (List<File>) evt.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
            for (File droppedFile : droppedFiles) {
                // Each dropped item is expanded through ordner, so a dropped folder contributes
                // every file beneath it and a plain file only itself.
                for (File pdfFile : ordner(droppedFile)) {
                    try {
                        // Loading is only a test for whether the file is a PDF, so the document is
                        // closed at once. Files that fail to load are logged and left out of the table.
                        PDDocument.load(pdfFile).close();
                        tableModel.getRowObjects().add(pdfFile);
                    } catch (Exception e) {
                        log.warning("File [" + pdfFile.getName() + "] is not a PDF: " + e.getMessage());
                    }
                }
            }
            // The table is refreshed once after all files are added, not per file.
            tableModel.updateTable();
            evt.dropComplete(true);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading the transfer data ends here and reports the drop as
            // failed, whereas a single non-PDF file is only logged inside the loop.
            evt.dropComplete(false);
        }
    }


    @Override
    /*
     * This method is called when a button is hit
     * (non-Javadoc)
     * @see
     * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        // valueOf needs the command string to equal a constant's name; MainView sets each command
        // from the constant's toString, which is that name, so an unknown string would throw.
        switch (XActionCommands.valueOf(e.getActionCommand())) {
        case ADD:
            addPDFs();
            break;
        case MERGEPDFS:
            mergePDFS();
            break;
        case INFO:
            showInfo();
            break;
        case HOCH:
            hoch();
            break;
        case RUNTER:
            runter();
            break;
        case LOESCHEN:
            entfernen();
            break;
        case ALLES:
            allesEntfernen();
            break;
        default:
            break;
        }
    }



    /**
     * Shows an info dialog whose label acts as a link: clicking it opens the PDFBox website in the
     * system browser, and errors while opening it are only printed.
     */
    private void showInfo() {
        JLabel label = new JLabel("Umgesetzt mit apache pdfbox http://pdfbox.apache.org/");
        label.setForeground(Color.blue);
        label.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                try {
                    Desktop.getDesktop().browse(new URI("http://pdfbox.apache.org/"));
                } catch (IOException e1) {
                    e1.printStackTrace();
                } catch (URISyntaxException e1) {
                    e1.printStackTrace();
                }
            }
        });
        label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        JOptionPane.showMessageDialog(view, label, "Info", JOptionPane.INFORMATION_MESSAGE);
    }



    private void mergePDFS() {
        // The save dialog starts at the previous merge target, if there is one.
        JFileChooser chooser = createPDFFileChooser(pathToSaveTo);
        if (chooser.showSaveDialog(view) == JFileChooser.APPROVE_OPTION) {
            pathToSaveTo = chooser.getSelectedFile();
            // Appends the extension unless the name already ends with it in any letter case: "out"
            // becomes "out.pdf", while "out.PDF" stays as it is.
            if (!pathToSaveTo.getAbsolutePath().toLowerCase().endsWith(".pdf")) {
                pathToSaveTo = new File(pathToSaveTo.getAbsolutePath() + ".pdf");
            }
            if (pathToSaveTo.exists()) {
                if (JOptionPane.showConfirmDialog(this.view,
						"Die Datei " + pathToSaveTo.getAbsolutePath() + " existiert bereits. Wirklich überschreiben?",
						"Datei existiert bereits", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
                    // Cancelling the overwrite prompt returns before the progress bar or the
                    // worker are touched.
                    return;
                }
            }
            final JProgressBar progressbar = view.getProgressbar();
            progressbar.setEnabled(true);
            // One step per file plus one for writing: with 3 files the maximum is 4, the loop
            // brings the value to 3 and done() fills the last step.
            progressbar.setMaximum(tableModel.getRowObjects().size() + 1);
            progressbar.setValue(0);
            // The worker merges a copy taken here on the event thread, so a drop meanwhile does not
            // change the list it reads.
            final List<File> files = new ArrayList<File>(tableModel.getRowObjects());
            SwingWorker<Void, Void> swingWorker = new SwingWorker<Void, Void>() {

                @Override
				protected Void doInBackground() throws Exception {
                    PDFMergerUtility merger = new PDFMergerUtility();
                    for (File f : files) {
                        merger.addSource(f);
                        // The increment is posted to the event thread because this loop runs on
                        // the worker's background thread.
                        SwingUtilities.invokeLater(() -> progressbar.setValue(progressbar.getValue() + 1));
                        progressbar.repaint();
                        progressbar.revalidate();
                    }
                    // With no source the merger writes nothing
                    if (files.isEmpty()) {
                        throw new IOException("Keine PDFs in der Liste");
                    }
                    // The destination comes from the field as it stands when the worker runs.
                    merger.setDestinationFileName(pathToSaveTo.getAbsolutePath());
                    merger.mergeDocuments();
                    return null;
                }


                @Override
				public void done() {
                    // done() runs on the event thread, so the bar is filled and disabled whether
                    // the merge succeeded or failed.
                    progressbar.setValue(progressbar.getMaximum());
                    progressbar.setEnabled(false);
                    try {
                        // get() throws what doInBackground threw; then no PDF was created
                        get();
                        JOptionPane.showMessageDialog(view, "Das PDF " + pathToSaveTo.getAbsolutePath() + " wurde erstellt",
							"Erstellung fertig", JOptionPane.INFORMATION_MESSAGE);
                    } catch (Exception e) {
                        // get() wraps the worker's exception in an ExecutionException; its cause
                        // carries the message shown, for example the empty-list message.
                        Throwable fehler = e.getCause() != null ? e.getCause() : e;
                        fehler.printStackTrace();
                        JOptionPane.showMessageDialog(view, "Fehler: " + fehler.getMessage(), "Fehler",
                                JOptionPane.ERROR_MESSAGE);
                    }
                }

            };
            swingWorker.execute();
        }
    }


    /**
     * Adds every selected file as it is, without the load test that drop performs; the chooser's
     * filter shows only folders and names ending in .pdf.
     */
    private void addPDFs() {
        JFileChooser chooser = createPDFFileChooser(lastSelectedPath);
        if (chooser.showOpenDialog(view) == JFileChooser.APPROVE_OPTION) {
            tableModel.getRowObjects().addAll(FunctionsX.asList(chooser.getSelectedFiles()));
            tableModel.updateTable();
            lastSelectedPath = chooser.getSelectedFile();
        }
    }



    private JFileChooser createPDFFileChooser(File startFile) {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new FileFilter() {

            @Override
			public String getDescription() {
				return "PDF";
            }


            @Override
			public boolean accept(File f) {
				// Folders are accepted so the user can still browse into them.
				if (!(f.isDirectory() || f.getAbsolutePath().toLowerCase().endsWith(".pdf"))) {
					return false;
				}
				return true;
            }
        });
        if (startFile != null) {
            // Given a plain file, JFileChooser opens that file's parent directory.
            chooser.setCurrentDirectory(startFile);
        }
        // Multi-selection serves the add dialog; the save dialog reads only getSelectedFile.
        chooser.setMultiSelectionEnabled(true);
        return chooser;
    }


    private void hoch() {

        // Converts the selected view row to the model index before swapping list entries.
        int modelRow = view.getTable().convertRowIndexToModel(view.getTable().getSelectedRow());

        List<File> rowObjects = tableModel.getRowObjects();

        // Swaps the entry with its predecessor: selected index 2 trades places with index 1, and
        // the selection follows to index 1.
        File tmp = rowObjects.get(modelRow - 1);
        rowObjects.set(modelRow - 1, rowObjects.get(modelRow));
        rowObjects.set(modelRow, tmp);

        view.getTable().tableSelect(modelRow - 1);

        // Tabelle wird aktualisiert
        view.getTable().updateUI();

        tableModel.updateUI();
    }


    private void runter() {

        int row = view.getTable().convertRowIndexToModel(view.getTable().getSelectedRow());

        List<File> rowObjects = tableModel.getRowObjects();

        // Mirrors hoch downwards: index 2 trades places with index 3 and the selection moves to 3.
        File tmp = rowObjects.get(row + 1);
        rowObjects.set(row + 1, rowObjects.get(row));
        rowObjects.set(row, tmp);

        view.getTable().tableSelect(row + 1);

        // Tabelle wird aktualisiert
        view.getTable().updateUI();

        tableModel.updateUI();

    }


    private void entfernen() {
        // Uses the view index directly; it equals the model index because MainView installs no row
        // sorter.
        int row = view.getTable().getSelectedRow();

        view.getTable().removeRowSelectionInterval(row, row);

        tableModel.getRowObjects().remove(row);

        view.getTable().updateUI();
        tableModel.updateUI();
    }


    private void allesEntfernen() {

        // Replaces the model instead of clearing the list; since the field is reassigned, later
        // adds, drops and merges all work on the new empty model.
        tableModel = new TableModelFile();
        view.getTable().setModel(tableModel);
        view.getTable().updateUI();
    }

    
    /**
     * Collects every non-directory file below dateiOderOrdner at any depth. A plain file returns just
     * itself, because listFiles() gives null for it. Directories themselves are never added, and an
     * empty or unreadable directory yields an empty list.
     */
    public List<File> ordner(File dateiOderOrdner) {
        List<File> result = new LinkedList<>();
        if (dateiOderOrdner.isFile())
            result.add(dateiOderOrdner);
        File[] files = dateiOderOrdner.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory() == false) {
                    result.add(files[i]);
                } else {
                    // Subfolders are expanded recursively, so their files follow in the order
                    // listFiles returns the entries.
                    result.addAll(ordner(files[i]));
                }
            }
            return result;
        }

        return result;
    }     

}
