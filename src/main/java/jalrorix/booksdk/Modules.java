/*
 * Holds one page together with its unit and title, as plain public fields built by the
 * constructor.
 */
package jalrorix.booksdk;

public final class Modules {

    public static final class ModuleAndUnit {
        public int page;
        public String unit;
        public String title;

        public ModuleAndUnit(int page, String unit, String title) {
            this.page = page;
            this.unit = unit;
            this.title = title;
        }

        @Override
        public final String toString() {
            return "ModuleAndUnit{" +
                    "page=" + page +
                    ", unit='" + unit + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }
    }

}
