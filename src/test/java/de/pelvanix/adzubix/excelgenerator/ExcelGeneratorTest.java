/*
 * Checks ExcelGenerator.createExcelSheet by writing Testclass objects into a temporary folder and
 * reading the first sheet back with Apache POI. Row 0 is expected to hold the column headings, and
 * each object one following row with its values as text. An empty list still gives a sheet, and a
 * target folder that does not exist reaches the caller as FileNotFoundException.
 */
package de.pelvanix.adzubix.excelgenerator;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExcelGeneratorTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Writes into the rule's folder, which JUnit creates before each test and deletes afterwards,
   * then reopens the file and returns its first sheet.
   */
  private XSSFSheet write(ArrayList<Testclass> list) throws Exception {
    ExcelGenerator.createExcelSheet(list, folder.getRoot().getAbsolutePath(), "liste.xlsx");
    return new XSSFWorkbook(new File(folder.getRoot(), "liste.xlsx")).getSheetAt(0);
  }

  @Test
  public void headerFromColumnFieldsThenOneRowPerObject() throws Exception {
    ArrayList<Testclass> list = new ArrayList<>();
    list.add(new Testclass());
    list.get(0).name = "Anna";
    list.get(0).alter = 31;
    list.add(new Testclass());
    list.get(1).alter = 7;

    XSSFSheet sheet = write(list);
    Assert.assertEquals("Name", sheet.getRow(0).getCell(0).getStringCellValue());
    Assert.assertEquals("Alter", sheet.getRow(0).getCell(1).getStringCellValue());
    Assert.assertEquals("Anna", sheet.getRow(1).getCell(0).getStringCellValue());
    // The int 31 is read back with getStringCellValue, so numbers are expected to be stored as
    // text cells.
    Assert.assertEquals("31", sheet.getRow(1).getCell(1).getStringCellValue());
    // The second object's name was never set, so its cell must exist but be blank.
    Assert.assertEquals(CellType.BLANK, sheet.getRow(2).getCell(0).getCellType());
    Assert.assertEquals("7", sheet.getRow(2).getCell(1).getStringCellValue());
    Assert.assertEquals(2, sheet.getLastRowNum());
  }

  @Test
  public void emptyListStillGivesAWorkbook() throws Exception {
    XSSFSheet sheet = write(new ArrayList<>());
    Assert.assertEquals(0, sheet.getLastRowNum());
    // A last cell number of -1 means row 0 exists but holds no cells.
    Assert.assertEquals(-1, sheet.getRow(0).getLastCellNum());
  }

  @Test(expected = FileNotFoundException.class)
  public void aMissingFolderIsReportedToTheCaller() throws Exception {
    ExcelGenerator.createExcelSheet(new ArrayList<>(), new File(folder.getRoot(), "fehlt").getAbsolutePath(), "liste.xlsx");
  }
}
