/*
 * Builds and shows the main window: a file table in the center, a drop panel on the left, action
 * buttons at the bottom and a progress bar at the top. It holds no logic of its own; every button
 * and the Info menu item send an XActionCommands name to the MainPDFTools instance, which is also
 * installed as the drop panel's drop target. The controller reaches the table and progress bar
 * through the getters.
 */
package de.pelvanix.pfdtools.view;

import de.pelvanix.adzubix.jtablex.JTableX;
import de.pelvanix.pfdtools.controlling.MainPDFTools;
import de.pelvanix.pfdtools.controlling.TableModelFile;
import de.pelvanix.pfdtools.controlling.XActionCommands;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

public class MainView extends JFrame {

    private static final long serialVersionUID = -1845857542625800L;

    private final JProgressBar progressbar;

    private JTableX<File> table;

    /**
     * The table is built on tableModel, and controlling receives every action and every drop.
     */
    public MainView(TableModelFile tableModel, MainPDFTools controlling) {

        try {
            // The look and feel is set before any component is created so that all of them use the
            // system style; a failure keeps the default look and is only printed.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Closing the window ends the whole program.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setTitle("PDF Merge");

        // Menüleiste
        JMenuBar menubar = new JMenuBar();
        setJMenuBar(menubar);

        JMenu menu = new JMenu("Info");
        menubar.add(menu);
        JMenuItem menuItem = new JMenuItem("Info");
        menu.add(menuItem);
        // Each command is the enum name, which MainPDFTools parses back with valueOf, so the
        // constants here and there must stay in step.
        menuItem.setActionCommand(XActionCommands.INFO.toString());
        menuItem.addActionListener(controlling);
        setLayout(new BorderLayout());

        // Tabelle
        table = new JTableX<>(tableModel);
        // With no row sorter, view and model row indices are the same, which entfernen relies on.
        table.setRowSorter(null);
        JScrollPane scrollPane = new JScrollPane(table);

        add(scrollPane, BorderLayout.CENTER);

        // Zieh-Element
        JPanel dropPanel = new JPanel();
        dropPanel.add(new JLabel("Sachen hier hin droppen"));
        // The controller itself is the DropTarget, so drops anywhere on this panel reach its drop
        // method.
        dropPanel.setDropTarget(controlling);
        add(dropPanel, BorderLayout.WEST);
        // Buttons
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        JButton button = new JButton("Dateien hinzufügen");
        button.setActionCommand(XActionCommands.ADD.toString());
        button.addActionListener(controlling);
        panel.add(button);

        button = new JButton("PDF erstellen");
        button.setActionCommand(XActionCommands.MERGEPDFS.toString());
        button.addActionListener(controlling);
        panel.add(button);

        button = new JButton("Hoch");
        button.setActionCommand(XActionCommands.HOCH.toString());
        button.addActionListener(controlling);
        panel.add(button);

        button = new JButton("Runter");
        button.setActionCommand(XActionCommands.RUNTER.toString());
        button.addActionListener(controlling);
        panel.add(button);

        button = new JButton("Entfernen");
        button.setActionCommand(XActionCommands.LOESCHEN.toString());
        button.addActionListener(controlling);
        panel.add(button);

        button = new JButton("Alles Entfernen");
        button.setActionCommand(XActionCommands.ALLES.toString());
        button.addActionListener(controlling);
        panel.add(button);

        add(panel, BorderLayout.SOUTH);

        // Progress bar

        add(progressbar = new JProgressBar(), BorderLayout.NORTH);
        // The bar starts disabled at zero; mergePDFS sets its maximum and enables it for each
        // merge, and the painted string shows the percentage done.
        progressbar.setMinimum(0);
        progressbar.setEnabled(false);
        progressbar.setStringPainted(true);

        // pack sizes the frame to its contents before it is centered on screen and shown.
        pack();
        setLocationRelativeTo(null);
        setVisible(true);

    }



    public JProgressBar getProgressbar() {
        return progressbar;
    }

    public JTableX<File> getTable() {
        return table;
    }



    /**
     * Changes only the table that getTable returns; the new table is not added to the frame here.
     */
    public void setTable(JTableX<File> table) {
        this.table = table;
    }

}
