package galrador.softwareupdate.SystemActivity;

/**
 * Lists the system apps; a tap opens SystemAppUpdateInfo for the tapped package.
 */
public class SystemAppUpdate extends AppUpdate {

	@Override
	boolean systemApps() {
		// True keeps only packages with FLAG_SYSTEM set. Everything else is inherited.
		return true;
	}
}
