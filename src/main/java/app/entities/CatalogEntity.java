/*
 * A Room entity: each catalog is one row, identified by the int id primary key, with its display
 * fields stored as plain columns.
 */
package app.entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A catalog of the home screen as stored in the host database, so the home can show the last
 * catalogs before the server answers.
 */
@Entity
public class CatalogEntity {
    @PrimaryKey
    public int id;
    public String title;
    public String imageUrl;
    public String color;
    public int order;
}
