package com.epam.sono.desktop.ui.ni;

import java.util.Date;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

import javax.swing.JPanel;

/**
 * Abstract implementation of registration controller.
 */
public abstract class AbstractRegistrationController implements
		RegistrationController {

	/**
	 * Set only after both initData and initComponents return, so if either throws, the next getter
	 * call runs initialization again.
	 */
	protected boolean init = false;

	private String title;
	private JPanel toolbar;
	private JPanel contentPanel;
	private RegistrationWindow parent;

	/**
	 * Construct new controller
	 * 
	 * @param parent
	 *            parent window.
	 */
	protected AbstractRegistrationController(RegistrationWindow parent) {
		if (parent == null) {
			throw new IllegalArgumentException("Parent cannot be null");
		}
		this.parent = parent;
	}

	/**
	 * Runs at most once per instance. Data is loaded before the create* methods run, so they can
	 * read it.
	 */
	public void init() {
		if (!init) {
			initData();
			initComponents();
			init = true;
		}
	}

	/**
	 * Initialize GUI components.
	 */
	protected void initComponents() {
		title = createTitle();
		toolbar = createToolbar();
		contentPanel = createPanel();
	}

	// ====================================
	// abstract methods
	// ====================================

	/**
	 * Initialize data from business objects.
	 */
	protected abstract void initData();

	/**
	 * Create title.
	 * 
	 * @return new title.
	 */
	protected abstract String createTitle();

	/**
	 * Create toolbar panel.
	 * 
	 * @return new toolbar panel.
	 */
	protected abstract JPanel createToolbar();

	/**
	 * Create main content panel.
	 * 
	 * @return new main content panel.
	 */
	protected abstract JPanel createPanel();

	protected RegistrationWindow getParent() {
		return parent;
	}

	@Override
	public String getTitle() {
		// Each getter starts lazy initialization, so fields are filled on first access rather than
		// in the constructor.
		init();
		return title;
	}

	@Override
	public JPanel getToolbar() {
		init();
		return toolbar;
	}

	@Override
	public JPanel getPanel() {
		init();
		return contentPanel;
	}

	@Override
	public boolean allowClose() {
		return true;
	}

	@Override
	public boolean isToolbarVisible() {
		return true;
	}

	@Override
	public void onClose() {
	}

	@Override
	public boolean refreshState() {
		return true;
	}

	@Override
	public boolean isCompleteToolbarNeeded() {
		return true;
	}
	
    /**
     * Defaults to the time the controller was constructed.
     */
    private Date currDelay = new Date();

	@Override
	public void setDelay(Date date) {
		this.currDelay = date;
	}

	@Override
	public long getDelay(TimeUnit unit) {
		// Any unit other than NANOSECONDS throws. The value returned is negated epoch
		// milliseconds, used only for ordering, not as a remaining delay.
		if (unit != TimeUnit.NANOSECONDS){
            throw new RuntimeException("Other types except TimeUnit.NANOSECONDS are not supported");
        }
		// negated so that newer dates come first
        return -currDelay.getTime();
	}

	@Override
	public int compareTo(Delayed o) {
		// For example, dates at 1000 and 2000 ms give -1000 and -2000, so the later date sorts
		// first. The other side must also accept NANOSECONDS.
		return Long.valueOf(this.getDelay(TimeUnit.NANOSECONDS)).compareTo(
				o.getDelay(TimeUnit.NANOSECONDS));
	}

}
