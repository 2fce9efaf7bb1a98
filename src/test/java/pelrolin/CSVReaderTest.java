/*
 * Drives CSVReader against CSV files written into a temporary folder and registered in
 * pel_data_files, then reads pel_edu_data and pel_data_files back. Each test starts from empty
 * tables, registers files with a status and module, runs one import pass, and compares the stored
 * rows as '|'-joined strings.
 */
package pelrolin;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CSVReaderTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void clear() throws Exception {
        Db.clear();
    }

    @Test
    public void importsEachRowOfARegisteredFileAndMarksIt() throws Exception {
        // The first row mixes spaces, lower case, a curly apostrophe and stray dots, and the
        // expected result shows each field trimmed and upper-cased, with 's.101/20' becoming
        // 'S101/20' and 'jane o’neil.' becoming 'JANE O'NEIL'. The third row checks quoting:
        // doubled quotes collapse to one, a comma inside quotes stays in the field, and an empty
        // last field is kept.
        int file = Db.register(dir.getRoot(), "00", "EDUCATION",
                " s.101/20 , jane o’neil. , uon , x , f1 , science , c1 , computing , s1 , ai , a1 , bsc , l1 , degree ",
                "s102,john,UON,x,F1,SCIENCE,C1,COMPUTING,S1,AI,A1,BSC,L1,DEGREE",
                "s103,\"ann \"\"an\"\"\",UON,x,F1,\"SCIENCE, ARTS\",C1,COMPUTING,S1,AI,A1,BSC,L1,");

        new CSVReader().CSVReader();

        // Each imported row is expected to carry status 11, the file's id, and the TOKEN and UON
        // values that register stores.
        String rest = "|11|" + file + "|TOKEN|UON|F1|SCIENCE|C1|COMPUTING|S1|AI|A1|BSC|L1|DEGREE";
        assertEquals(asList("S101/20|JANE O'NEIL" + rest, "S102|JOHN" + rest,
                "S103|ANN \"AN\"|11|" + file + "|TOKEN|UON|F1|SCIENCE, ARTS|C1|COMPUTING|S1|AI|A1|BSC|L1|"),
                Db.rows("SELECT CONCAT_WS('|', student_reg_number, student_first_name, student_status, file_id,"
                        + " file_token, inst_code, faculty_code, faculty_name, course_code, course_name,"
                        + " specialization_code, student_specialization, award_code, award, level_code,"
                        + " course_level) FROM pel_edu_data ORDER BY student_id"));
        // After the pass, the file is marked 22 and count_records holds the three rows read.
        assertEquals(asList("22|3"), Db.rows("SELECT CONCAT_WS('|', file_status, count_records) FROM pel_data_files"));
    }

    @Test
    public void readsOnlyPendingEducationFiles() throws Exception {
        int pending = Db.register(dir.getRoot(), "00", "EDUCATION", Db.row("S1", "F", "C", "S"));
        int done = Db.register(dir.getRoot(), "22", "EDUCATION", Db.row("S2", "F", "C", "S"));
        int other = Db.register(dir.getRoot(), "00", "EMPLOYMENT", Db.row("S3", "F", "C", "S"));

        new CSVReader().CSVReader();

        assertEquals(asList("" + pending), Db.rows("SELECT file_id FROM pel_edu_data"));
        // CONCAT_WS skips NULLs, so files left untouched show no count: the done file stays '22'
        // and the EMPLOYMENT file keeps '00'.
        assertEquals(asList(pending + "|22|1", done + "|22", other + "|00"), Db.rows(
                "SELECT CONCAT_WS('|', file_id, file_status, count_records) FROM pel_data_files ORDER BY file_id"));
    }

    @Test
    public void stopsAtTheFirstBlankLine() throws Exception {
        Db.register(dir.getRoot(), "00", "EDUCATION", Db.row("S1", "F", "C", "S"), "", Db.row("S2", "F", "C", "S"));

        new CSVReader().CSVReader();

        assertEquals(asList("S1"), Db.rows("SELECT student_reg_number FROM pel_edu_data"));
    }

    @Test
    public void skipsRowsThatCannotBeStoredAndCountsOnlyTheStoredOnes() throws Exception {
        // A new char array holds 300 NUL characters, and replacing each with 'X' gives a
        // 300-character registration number.
        String tooLong = new String(new char[300]).replace('\0', 'X');
        // The short row has only three fields, so like the oversized one it is expected to be
        // skipped without stopping the import.
        Db.register(dir.getRoot(), "00", "EDUCATION", Db.row("S1", "F", "C", "S"),
                Db.row(tooLong, "F", "C", "S"), "S2,jane doe,UON", Db.row("S3", "F", "C", "S"));

        new CSVReader().CSVReader();

        assertEquals(asList("S1", "S3"), Db.rows("SELECT student_reg_number FROM pel_edu_data ORDER BY student_id"));
        assertEquals(asList("22|2"), Db.rows("SELECT CONCAT_WS('|', file_status, count_records) FROM pel_data_files"));
    }
}
