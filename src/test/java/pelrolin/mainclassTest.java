/*
 * Runs the whole program once through mainclass.main on one registered EDUCATION file, then checks
 * that the student row is imported and that the faculty, course and specialization master tables
 * each gain one entry, upper-cased from the mixed-case input.
 */
package pelrolin;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class mainclassTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void oneRunImportsTheFileAndFillsTheMasterTables() throws Exception {
        Db.clear();
        Db.register(dir.getRoot(), "00", "EDUCATION", Db.row("S1", "Science", "Computing", "AI"));

        mainclass.main(new String[0]);

        assertEquals(asList("S1"), Db.rows("SELECT student_reg_number FROM pel_edu_data"));
        assertEquals(asList("SCIENCE"), Db.rows("SELECT faculty_name FROM pel_edu_faculty"));
        assertEquals(asList("COMPUTING"), Db.rows("SELECT course_name FROM pel_edu_courses"));
        assertEquals(asList("AI"), Db.rows("SELECT specialization_name FROM pel_course_specialization"));
    }
}
