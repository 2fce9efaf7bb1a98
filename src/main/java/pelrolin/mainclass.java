/*
 * Runs the batch steps in a fixed order: load the pending CSV files, reconcile faculties,
 * reconcile courses, then the specialization step. An exception from any step stops all later
 * ones.
 */
package pelrolin;

import java.io.IOException;
import java.sql.SQLException;

public class mainclass {

    public static void main(String[] args) throws SQLException, IOException {
        
        
          CSVReader methodCalling = new CSVReader();
          methodCalling.CSVReader();
          
          faculty methodCalling2 = new faculty();
          methodCalling2.faculty();
          
          course methodCalling3 = new course();
          methodCalling3.course();
          
          specialization methodCalling4 = new specialization();
          methodCalling4.specialization();

    }

}
