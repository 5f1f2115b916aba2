package de.pelvanix.adzubix.excelgenerator;

import de.pelvanix.adzubix.util.ReflectionUtil;
import de.pelvanix.adzubix.util.TwoObjects;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Objects;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelGenerator {

  /**
   * Ein Fehler beim Lesen der Objekte oder beim Schreiben der Datei geht an den Aufrufer.
   */
  public static <T> void createExcelSheet(ArrayList<T> list, String path, String filename) throws IOException, IllegalAccessException {
    
    int anzSpalten = 0;
    //Excelworkbook wird erzeugt und am Ende geschlossen
    try (XSSFWorkbook wb = new XSSFWorkbook()) {

      //Sheets wird erzeugt
      XSSFSheet sheet = wb.createSheet();

      //Die Headline wird eingetragen (Erste Zeile in der Excel)
      XSSFRow actualRow = sheet.createRow(0);
      
      //Die Spalten kommen aus der Klasse der Objekte in der Liste
      if (!list.isEmpty()) {
        for(Field field : ReflectionUtil.getAllFields(list.get(0).getClass())) {
          if (field.isAnnotationPresent(Column.class)) {
            actualRow.createCell(anzSpalten).setCellValue(field.getAnnotation(Column.class).value());
            anzSpalten++;
          }
        }
      }
      
      //Die Methode geht durch alle Inhalte der objekte in der Liste und extrahiert die Inhalte aus dem Objekt und fügt diese in die Zelle der Excel ein.
      for(Object obj: list) {
        anzSpalten = 0;
        for(TwoObjects<Field,Object> twoObjects : ReflectionUtil.getAllFieldsAndValues(obj)) {
          if(twoObjects.getObjectA().isAnnotationPresent(Column.class)) {
            if(anzSpalten == 0) {
              actualRow = sheet.createRow(sheet.getLastRowNum()+1);
            }
            //Der Text des Wertes, ein null-Wert laesst die Zelle leer
            actualRow.createCell(anzSpalten).setCellValue(Objects.toString(twoObjects.getObjectB(), null));
            anzSpalten++;
          }
        }
      }

      //Das befüllte Workbook wird in die Datei geschrieben, der Stream auch bei einem Fehler geschlossen
      try (FileOutputStream out = new FileOutputStream(path + "/" + filename)) {
        wb.write(out);
      }
    }
  }

}
