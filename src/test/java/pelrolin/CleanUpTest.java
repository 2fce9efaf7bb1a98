/*
 * Checks the faculty, course and specialization passes, which reconcile pel_edu_data with the
 * master tables. Each test seeds one master entry, inserts data rows through DATA with only the
 * six code and name columns set, runs one pass, and checks both the data codes and which master
 * rows exist.
 */
package pelrolin;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

public class CleanUpTest {

    private static final String DATA = "INSERT INTO pel_edu_data (faculty_code, faculty_name, course_code, course_name,"
            + " specialization_code, student_specialization) VALUES (?, ?, ?, ?, ?, ?)";

    @Before
    public void clear() throws Exception {
        Db.clear();
    }

    @Test
    public void facultyTakesTheMasterCodeAndAddsAnUnknownFacultyOnce() throws Exception {
        Db.run("INSERT INTO pel_edu_faculty (faculty_code, faculty_name) VALUES ('FSC', 'SCIENCE')");
        // Its faculty name matches the master entry, so its code OLD is expected to be replaced by
        // FSC, while the two ARTS rows match nothing.
        Db.run(DATA, "OLD", "SCIENCE", "C1", "C", "S1", "S");
        Db.run(DATA, "FA", "ARTS", "C1", "C", "S1", "S");
        Db.run(DATA, "FA", "ARTS", "C1", "C", "S1", "S");

        new faculty().faculty();

        assertEquals(asList("FSC", "FA", "FA"), Db.rows("SELECT faculty_code FROM pel_edu_data ORDER BY student_id"));
        // ARTS appears once despite two rows and carries status 11, while the seeded entry, whose
        // status is NULL, shows only two fields under CONCAT_WS.
        assertEquals(asList("FSC|SCIENCE", "FA|ARTS|11"), Db.rows(
                "SELECT CONCAT_WS('|', faculty_code, faculty_name, status) FROM pel_edu_faculty ORDER BY faculty_id"));
    }

    @Test
    public void courseTakesTheMasterCodeAndAddsAnUnknownCourseOnce() throws Exception {
        Db.run("INSERT INTO pel_edu_courses (course_code, course_name) VALUES ('CSC', 'COMPUTING')");
        // Matching is by course name: COMPUTING picks up CSC, and the new HISTORY entry also
        // records the row's faculty name ARTS.
        Db.run(DATA, "F1", "SCIENCE", "OLD", "COMPUTING", "S1", "S");
        Db.run(DATA, "F2", "ARTS", "HIS", "HISTORY", "S1", "S");
        Db.run(DATA, "F2", "ARTS", "HIS", "HISTORY", "S1", "S");

        new course().course();

        assertEquals(asList("CSC", "HIS", "HIS"), Db.rows("SELECT course_code FROM pel_edu_data ORDER BY student_id"));
        assertEquals(asList("CSC|COMPUTING", "HIS|HISTORY|ARTS|11"), Db.rows("SELECT CONCAT_WS('|', course_code,"
                + " course_name, faculty_name, status) FROM pel_edu_courses ORDER BY course_id"));
    }

    @Test
    public void specializationAddsAnUnknownSpecializationOnce() throws Exception {
        Db.run("INSERT INTO pel_course_specialization (specialization_code, specialization_name) VALUES ('S1', 'AI')");
        Db.run(DATA, "F1", "SCIENCE", "C1", "COMPUTING", "S1", "AI");
        Db.run(DATA, "F1", "SCIENCE", "C1", "COMPUTING", "S2", "NETWORKS");
        Db.run(DATA, "F1", "SCIENCE", "C1", "COMPUTING", "S2", "NETWORKS");

        new specialization().specialization();

        // The new NETWORKS entry carries the faculty and course names taken from its data rows.
        assertEquals(asList("S1|AI", "S2|NETWORKS|SCIENCE|COMPUTING|11"), Db.rows("SELECT CONCAT_WS('|',"
                + " specialization_code, specialization_name, faculty_name, course_name, status)"
                + " FROM pel_course_specialization ORDER BY specialization_id"));
    }
}
