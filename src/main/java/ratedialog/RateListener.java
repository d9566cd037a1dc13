package ratedialog;

public interface RateListener {}
