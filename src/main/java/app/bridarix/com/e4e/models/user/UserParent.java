/*
 * A parent account read from the server, holding its id, its name and the list of students it
 * follows.
 */
package app.bridarix.com.e4e.models.user;

import java.util.List;

/**
 * A parent account with the students it follows.
 */
public class UserParent {
    private Integer id;
    private String name;
    private List<StudentsList> studentsList;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<StudentsList> getStudentsList() {
        return studentsList;
    }
}
