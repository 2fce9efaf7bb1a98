/*
 * Gives the tests direct database access through DBConnection, opening and closing a fresh
 * connection on every call. clear and register set up state before a run, and rows reads results
 * back with column values as strings.
 */
package pelrolin;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Test helper: empties the five tables, registers CSV files and reads values back.
class Db {

    /**
     * Fourteen columns, written as the first line of every registered file; row produces the same
     * fourteen fields.
     */
    static final String HEADER = "reg_number,name,inst_code,institution,faculty_code,faculty,"
            + "course_code,course,specialization_code,specialization,award_code,award,level_code,level";

    static String row(String reg, String faculty, String course, String specialization) {
        // Only the registration number, faculty, course and specialization vary; the other ten
        // fields are fixed.
        return reg + ",jane doe,UON,University of Nairobi,F1," + faculty + ",C1," + course
                + ",S1," + specialization + ",A1,Bachelor,L1,Undergraduate";
    }

    static void clear() throws SQLException {
        for (String table : new String[] {"pel_data_files", "pel_edu_data", "pel_edu_faculty",
                "pel_edu_courses", "pel_course_specialization"}) {
            run("DELETE FROM " + table);
        }
    }

    static void run(String sql, Object... args) throws SQLException {
        try (Connection conn = DBConnection.getConnection();
                PreparedStatement stmt = conn.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                // Arguments bind to placeholders in order, with JDBC counting from 1.
                stmt.setObject(i + 1, args[i]);
            }
            // Uses executeUpdate, so only statements that return no result set fit here.
            stmt.executeUpdate();
        }
    }

    // The first column of each row, in order.
    static List<String> rows(String sql) throws SQLException {
        List<String> values = new ArrayList<>();
        try (Connection conn = DBConnection.getConnection();
                ResultSet rs = conn.createStatement().executeQuery(sql)) {
            while (rs.next()) {
                // getString turns numeric columns such as file_id into text and leaves SQL NULL as
                // null.
                values.add(rs.getString(1));
            }
        }
        return values;
    }

    // Writes the header and lines to a new CSV file in dir, registers it and returns its file_id.
    static int register(File dir, String status, String module, String... lines) throws Exception {
        // Creating the file inside the test's TemporaryFolder lets JUnit delete it after the test.
        File csv = File.createTempFile("grads", ".csv", dir);
        List<String> content = new ArrayList<>(Arrays.asList(lines));
        // The header goes first, so the reader meets it before the given lines, and empty strings
        // in lines are written as blank lines.
        content.add(0, HEADER);
        Files.write(csv.toPath(), content);
        try (Connection conn = DBConnection.getConnection();
                PreparedStatement stmt = conn.prepareStatement("INSERT INTO pel_data_files (file_name, file_token,"
                        + " institution_code, file_status, module_name) VALUES (?, 'TOKEN', 'UON', ?, ?)",
                        Statement.RETURN_GENERATED_KEYS)) {
            stmt.setString(1, csv.getPath());
            stmt.setString(2, status);
            stmt.setString(3, module);
            stmt.executeUpdate();
            ResultSet keys = stmt.getGeneratedKeys();
            keys.next();
            return keys.getInt(1);
        }
    }
}
