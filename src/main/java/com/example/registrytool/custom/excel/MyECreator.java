package com.example.registrytool.custom.excel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * Writes an .xls workbook through jxl, as a chain:
 * {@code getInstance().createExcel(dir, fileName).createSheet(name).fillAll(titles, cells).close()}.
 * The file is {@code dir + fileName} (the folder is made when missing); the sheet's first row holds
 * the titles and each following row titles.size() cells, taken in order from the flat list.
 */
public class MyECreator {

    private static final MyECreator INSTANCE = new MyECreator();

    private WritableWorkbook workbook;
    private WritableSheet sheet;

    private MyECreator() {
    }

    public static MyECreator getInstance() {
        return INSTANCE;
    }

    /**
     * Starts a new workbook at {@code dir + fileName}, replacing a file of that name.
     */
    public MyECreator createExcel(String dir, String fileName) throws IOException {
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        workbook = Workbook.createWorkbook(new File(dir + fileName));
        sheet = null;
        return this;
    }

    public MyECreator createSheet(String name) {
        sheet = workbook.createSheet(name, workbook.getNumberOfSheets());
        return this;
    }

    /**
     * Row 0: the titles; then the cells row by row, titles.size() a row.
     */
    public MyECreator fillAll(ArrayList<String> titles, ArrayList<String> flatCells) throws WriteException {
        int columns = titles.size();
        for (int column = 0; column < columns; column++) {
            sheet.addCell(new Label(column, 0, titles.get(column)));
        }
        if (columns == 0) {
            return this;
        }
        for (int i = 0; i < flatCells.size(); i++) {
            sheet.addCell(new Label(i % columns, i / columns + 1, flatCells.get(i)));
        }
        return this;
    }

    /**
     * Writes the workbook to its file and closes it.
     */
    public void close() throws IOException, WriteException {
        WritableWorkbook book = workbook;
        workbook = null;
        sheet = null;
        try {
            book.write();
        } finally {
            book.close();
        }
    }
}
