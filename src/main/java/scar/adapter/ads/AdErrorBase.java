/*
 * Error holding a category enum, a description and extra arguments; the code is fixed at -1 and
 * the domain is null unless a subclass overrides them.
 */
package scar.adapter.ads;

public class AdErrorBase implements AdError {
    private Enum _errorCategory;
    public String _description;
    /**
     * Stored as passed; varargs calls with no extras give an empty array.
     */
    public Object[] _errorArguments;

    public AdErrorBase(Enum<?> errorCategory, String description, Object... errorArguments) {
        _errorCategory = errorCategory;
        _description = description;
        _errorArguments = errorArguments;
    }

    @Override
    public int getCode() {
        return -1;
    }

    @Override
    public String getDescription() {
        return _description;
    }

    @Override
    public String getDomain() {
        return null;
    }

    public Enum<?> getErrorCategory() {
        return _errorCategory;
    }

    public Object[] getErrorArguments() {
        return _errorArguments;
    }
}
