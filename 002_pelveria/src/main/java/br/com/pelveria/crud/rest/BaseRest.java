/*
 * Exposes a generic JSON REST API over one CRUD entity type, with routes for search, lookup, form
 * objects, insert, change, delete and five export formats. Reads go to the injected repository,
 * while loading by id, creating, inserting, changing and deleting go to the injected service. The
 * service, search and repository beans are looked up through CDI Instance handles each time a
 * route runs. Write routes turn every exception into a 500 response carrying ErrorUtils messages.
 * Export routes share one pipeline: run the search, keep the visible columns, pass both to
 * IReportList with a label key, and return the resulting bytes.
 */
package br.com.pelveria.crud.rest;

import br.com.pelveria.crud.entity.BaseEntity;
import br.com.pelveria.crud.report.IReportList;
import br.com.pelveria.crud.repository.CrudRepository;
import br.com.pelveria.crud.search.IPaginator;
import br.com.pelveria.crud.search.ISearch;
import br.com.pelveria.crud.search.Paginator;
import br.com.pelveria.crud.search.Search;
import br.com.pelveria.crud.service.ICrudService;
import br.com.pelveria.model.ColumnList;
import br.com.pelveria.model.ColumnsList;
import br.com.pelveria.model.IColumnList;
import br.com.pelveria.model.ICrudEntity;
import br.com.pelveria.util.ByteUtils;
import br.com.pelveria.util.CharacterUtils;
import br.com.pelveria.util.ErrorUtils;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.enterprise.inject.Instance;
import javax.inject.Inject;
import javax.persistence.NoResultException;
import javax.ws.rs.BadRequestException;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

/**
*
* Rest padrão para transformar em REST qualquer rest 
*
* <p> 
* 			Rotas padrões: 
* 			<br> <b>GET  object/search</b> - Objeto para montar dinamicamente campos de pesquisa
* 			<br> <b>GET  object/columnList</b> - Objeto para montar dinamicamente coluna de grade
* 			<br> <b>POST search</b> - Pesquisa de acordo com o {@link ISearch} enviado
*           <br> <b>GET  search/{id}</b> - Consulta um {@link Serializable} por PK
*           <br> <b>GET  object/entity</b> - Obeto instanciado
*           <br> <b>POST</b> - Insere novo {@link Serializable}
*           <br> <b>PUT</b> - Altera {@link Serializable}
*           <br> <b>DELETE</b> - Exclui {@link Serializable}
* </p>
*
* @param <E> {@link Serializable}
* @param <S> {@link ICrudService}
* @param <R>: {@link CrudRepository}
* @param <X> {@link Search}
*/
public abstract class BaseRest<E extends ICrudEntity, S extends ICrudService<E>, R extends CrudRepository<E>, X extends ISearch<E>> implements Serializable {
	
	/**
	 * A handle rather than a direct bean, so the service is resolved on every getService() call;
	 * for a dependent-scoped bean each get() yields a new instance, so two calls within one
	 * request should not be assumed to share state.
	 */
	@Inject
	private Instance<S> serviceInstance;
	
	/**
	 * Used only by objectSearch, which returns whatever bean this resolves as the empty search
	 * template for clients.
	 */
	@Inject
	private Instance<X> searchInstance;
	
	/**
	 * Serves the paginated search, the lookup route and all five exports, none of which pass
	 * through the service.
	 */
	@Inject
	private Instance<R> repositoryInstance;
	
	/**
	 * Builds the PDF, Excel, CSV, text and XML streams from a result collection, a column list and
	 * a label key.
	 */
	@Inject
	private IReportList reportList;
	
	/**
	 * Public so subclasses can add routes that use the same service bean resolution.
	 */
	public S getService() {
		return serviceInstance.get();
	}
	
	/**
	 * Public for the same reason as getService; each call resolves the bean again through the
	 * Instance handle.
	 */
	public R getRepository() {
		return repositoryInstance.get();
	}
	
	/**
	 * Private because only the template route needs a fresh search; request bodies for search and
	 * exports arrive already deserialised as X.
	 */
	private X getSearch() {
		return searchInstance.get();
	}

	
	/**
	 * Obeto para montar dinamicamente campos de pesquisa
	 * 
	 * @return Objeto Search
	 */
	@ApiOperation(value = "Object Search", consumes = MediaType.APPLICATION_JSON, produces = MediaType.APPLICATION_JSON)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "Get object Search", response = Search.class),
            @ApiResponse(code = 500, message = "Error")})
	@GET
	@Produces({MediaType.APPLICATION_JSON })
	@Path("object/search")
	public Response objectSearch() {
		// The client receives the search bean's serialised fields and can build its filter form
		// from them; nothing is executed.
		return Response.ok().entity( getSearch()).build();
	}

	/**
	 * Obeto para montar dinamicamente coluna de grade
	 * 
	 * @return Objeto {@link ColumnList}
	 */
	@ApiOperation(value = "Object ColumnList", consumes = MediaType.APPLICATION_JSON, produces = MediaType.APPLICATION_JSON)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "Get object ColumnList", response = ColumnList.class),
            @ApiResponse(code = 500, message = "Error")})
	@GET
	@Produces({MediaType.APPLICATION_JSON })
	@Path("object/columnList")
	public Response objectColumnList() {
		// Columns are derived from the service's entity class and only those reporting isVisible()
		// are returned, so hidden columns never reach the grid definition.
		List<IColumnList> columnsList = ColumnsList.create(getService().getClassEntity())
				.stream().filter(IColumnList::isVisible).collect(Collectors.toList());
		// The filtered list is sent as is; an entity with no visible columns yields an empty JSON
		// array with status 200.
		return Response.ok().entity(columnsList).build();
	}

	
	/**
	 * Pesquisar resultado paginado a partir de {@link ISearch}
	 * 
	 * @return Objeto Paginator
	 */
	@ApiOperation(value = "Search", consumes = MediaType.APPLICATION_JSON, produces = MediaType.APPLICATION_JSON)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "Get Paginator", response = Paginator.class),
            @ApiResponse(code = 500, message = "Error")})
	@POST
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces({MediaType.APPLICATION_JSON})
	@Path("search")
	public Response search(@ApiParam(value = "Search", name = "search", required= true)  final X search) {
		// Paginated search goes straight to the repository, without the service. Any rules the
		// service applies on reads do not run for this route.
		// The count keeps the total on the search, where the page takes it from.
		getRepository().countBy(search);
		// The same deserialised search object is passed to both repository calls, so any state the
		// count leaves on it is still there when the page is built.
		final IPaginator<?> paginator = getRepository().searchAllWithPaginatorBy(search);
		return Response.ok().entity( paginator ).build();
	}
	
	
	/**
	 * Consulta uma Entidade por um ID
	 * 
	 * @return Entidade
	 */
	@ApiOperation(value = "Search", consumes = MediaType.APPLICATION_JSON, produces = MediaType.APPLICATION_JSON)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "Get Entity by ID", response = BaseEntity.class),
            @ApiResponse(code = 500, message = "Error")})
	@GET
	@Produces(MediaType.APPLICATION_JSON )
	@Path("search/{id}")
    public Response loadEntity(@ApiParam(value = "ID", name = "id", required= true)  @PathParam("id") final String id){
	    // The id goes through Long.valueOf outside any try block, so a non-numeric value such as
	    // "abc" throws NumberFormatException straight to the JAX-RS runtime instead of producing a
	    // handled response.
	    return Response.ok().entity( getService().loadCrud(Long.valueOf(id) ) ).build();
    }
	
	
	/**
	 * Consulta uma Entidade por um campo e valor
	 * 
	 * @return Entidade
	 */
	@ApiOperation(value = "Lookup", consumes = MediaType.APPLICATION_JSON, produces = MediaType.APPLICATION_JSON)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "Get Entity by Code Lookup", response = BaseEntity.class),
            @ApiResponse(code = 500, message = "Error")})
	@GET
	@Produces(MediaType.APPLICATION_JSON )
	@Path("lookup/{field}/{value}")
    public Response lookupCode(@ApiParam(value = "Code", name = "code", required= true)  @PathParam("field") final String fieldCode,
    		                   @ApiParam(value = "Value", name = "value", required= true)  @PathParam("value") final String valueCode){
	    // Both path segments reach the repository as plain strings, so matching a numeric or date
	    // field depends on how searchOneBy treats a String value; exceptions from this lookup are
	    // not caught here.
	    return Response.ok().entity( getRepository().searchOneBy(fieldCode, valueCode)).build();
    }
	
	/**
	 * Obeto instanciado
	 * 
	 * @return Objeto Entidade vazário 
	 */
	@ApiOperation(value = "Entity", consumes = MediaType.APPLICATION_JSON, produces = MediaType.APPLICATION_JSON)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "Get Entity empty", response = BaseEntity.class),
            @ApiResponse(code = 500, message = "Error")})
	@GET
	@Produces(MediaType.APPLICATION_JSON )
	@Path("object/entity")
    public Response objectEntity(){
	    // Returns a new entity from the service so the client starts its insert form from the
	    // server's defaults.
	    return Response.ok().entity( getService().createEntity() ).build();
    }

	/**
	 * Insere registro
	 * 
	 * @param entity Entidade para inserir
	 * 
	 * @return Status {@link Response}.OK
	 */
	@ApiOperation(value = "Insert Entity", consumes = MediaType.APPLICATION_JSON, produces = MediaType.APPLICATION_JSON)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "Insert Entity", response = void.class),
            @ApiResponse(code = 500, message = "Error")})
	@POST
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces({MediaType.APPLICATION_JSON})
    public Response insert(@ApiParam(value = "Entity", name = "entity", required= true)  final E entity){
	    // Validation and persistence happen inside the service; this route only maps the outcome
	    // to an HTTP status.
	    try {
	        getService().insert(entity);
            // Success returns 200 with no body, so clients must reload the record to see generated
            // ids or values.
            return Response.ok().build();
        } catch (Exception ex) {
            // Every exception type lands here, including validation errors, so a client cannot
            // tell bad input from a server fault by status code alone.
            ex.printStackTrace();
            return Response.serverError().entity(ErrorUtils.messagesErro(ex)).build();

        }
    }
	
	/**
	 * Altera registro
	 * 
	 * @param entity Entidade para alterar
	 * 
	 * @return Status {@link Response}.OK
	 */
	@ApiOperation(value = "Change Entity", consumes = MediaType.APPLICATION_JSON, produces = MediaType.APPLICATION_JSON)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "Change Entity", response = void.class),
            @ApiResponse(code = 500, message = "Error")})
	@PUT
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces({MediaType.APPLICATION_JSON})
    public Response change(@ApiParam(value = "Entity", name = "entity", required= true)  final E entity){
       // Same handling as insert: the service applies the change and any exception becomes a 500
       // with ErrorUtils messages.
       try {
           getService().change(entity);
           return Response.ok().build();
        } catch (Exception ex) {
            ex.printStackTrace();
            return Response.serverError().entity(ErrorUtils.messagesErro(ex)).build();

        }
    }

	
    /**
     * Excluir registro
     * 
     * @param id PK
     * 
     * @return Status {@link Response}.OK
     */
	@ApiOperation(value = "Delete Entity", consumes = MediaType.APPLICATION_JSON, produces = MediaType.APPLICATION_JSON)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "Delete Entity", response = void.class),
            @ApiResponse(code = 500, message = "Error")})
    @DELETE
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @Path("{id}")
    public Response delete(@ApiParam(value = "Entity", name = "entity", required= true) @PathParam("id") final String id){
        // Long.valueOf sits inside the try, so an invalid id here gives a 500 with messages,
        // unlike loadEntity where the same input escapes unhandled.
        try {
            getService().delete(Long.valueOf(id));
            return Response.ok().build();
         } catch (Exception ex) {
             ex.printStackTrace();
             return Response.serverError().entity(ErrorUtils.messagesErro(ex)).build();
         }
    }

	
    /**
     * Retorna PDF de acordo com os parâmetros de {@link ISearch}
     * 
     * @param search Pesquisa
     * 
     * @return {@link Byte[]}
     */
	@ApiOperation(value = "PDF", consumes = MediaType.APPLICATION_JSON, produces = "application/pdf")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "Get PDF", response = Byte[].class),
            @ApiResponse(code = 500, message = "Error")})
    @POST
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces("application/pdf")
    @Path("pdf")
	public Response pdf(@ApiParam(value = "Search", name = "search", required= true)  final X search){
		// The try covers search, column building, export and byte reading, so a failure at any
		// step is mapped by the catch blocks below.
		try {
			// searchAllBy is used instead of the paginated call, so the report holds every match
			// of the search, not just one page.
			final Collection<?> entitys = getRepository().searchAllBy(search);
			// Columns come from the search's entity class, whereas objectColumnList uses the
			// service's entity class; the two must agree for the grid and the report to show the
			// same columns.
			final ColumnsList columnsList = ColumnsList.create(search.getClassEntity());
			// removeIf changes the newly created ColumnsList in place, dropping every column whose
			// isVisible() is false.
			columnsList.removeIf(column -> !column.isVisible());
			// The PDF export, like the text one, also receives the search object and further
			// arguments that the Excel, CSV and XML exports do not take.
			final InputStream inputStream = reportList.exportFormatPdf(search, entitys,columnsList,Collections.emptyList(),Collections.emptyList(),null,false,getLabelReport());
			// The whole stream is read into memory before the response is built, so a large result
			// set is held fully as a byte array.
			final byte[] bytes = ByteUtils.getByte(inputStream);
			return Response.status(Status.OK).entity(bytes).build();
		} catch (NumberFormatException | BadRequestException ex ){
			return Response.status(Response.Status.BAD_REQUEST).entity(ex.getMessage()).build();
		} catch (NoResultException ex ){
			return Response.status(Response.Status.NO_CONTENT).entity(ex.getMessage()).build();
		} catch (Exception ex) {
            // Anything else becomes a 500 after the stack trace is printed to standard error.
            ex.printStackTrace();
            return Response.serverError().entity(ErrorUtils.messagesErro(ex)).build();

        }
	}
	
    /**
     * Retorna Excel de acordo com os parâmetros de {@link ISearch}
     * 
     * @param search Pesquisa
     * 
     * @return {@link Byte[]}
     */
	@ApiOperation(value = "Excel", consumes = MediaType.APPLICATION_JSON, produces = "application/vnd.ms-excel")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "Get PDF", response = Byte[].class),
            @ApiResponse(code = 500, message = "Error")})
    @POST
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces("application/vnd.ms-excel")
    @Path("excel")
	public Response excel(@ApiParam(value = "Search", name = "search", required= true)  final X search){
		try {
			// Same pipeline as pdf, but the Excel export receives only the results, the columns
			// and the label key.
			final Collection<?> entitys = getRepository().searchAllBy(search);
			final ColumnsList columnsList = ColumnsList.create(search.getClassEntity());
			columnsList.removeIf(column -> !column.isVisible());
			final InputStream inputStream = reportList.exportFormatExcel(entitys,columnsList,getLabelReport());
			// Byte reading and status mapping match the PDF route exactly, so changes to error
			// handling must be repeated in all five export methods.
			final byte[] bytes = ByteUtils.getByte(inputStream);
			return Response.status(Status.OK).entity(bytes).build();
		} catch (NumberFormatException | BadRequestException ex ){
			return Response.status(Response.Status.BAD_REQUEST).entity(ex.getMessage()).build();
		} catch (NoResultException ex ){
			return Response.status(Response.Status.NO_CONTENT).entity(ex.getMessage()).build();
		} catch (Exception ex) {
            ex.printStackTrace();
            return Response.serverError().entity(ErrorUtils.messagesErro(ex)).build();

        }
	}
	
    /**
     * Retorna CSV de acordo com os parâmetros de {@link ISearch}
     * 
     * @param search Pesquisa
     * 
     * @return {@link Byte[]}
     */
	@ApiOperation(value = "CSV", consumes = MediaType.APPLICATION_JSON, produces = "text/csv")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "Get PDF", response = Byte[].class),
            @ApiResponse(code = 500, message = "Error")})
    @POST
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces("text/csv")
    @Path("csv")
	public Response csv(@ApiParam(value = "Search", name = "search", required= true)  final X search){
		try {
			// The CSV route repeats the Excel pipeline and hands the same three arguments to
			// exportFormatCsv.
			final Collection<?> entitys = getRepository().searchAllBy(search);
			final ColumnsList columnsList = ColumnsList.create(search.getClassEntity());
			columnsList.removeIf(column -> !column.isVisible());
			final InputStream inputStream = reportList.exportFormatCsv(entitys,columnsList,getLabelReport());
			final byte[] bytes = ByteUtils.getByte(inputStream);
			return Response.status(Status.OK).entity(bytes).build();
		} catch (NumberFormatException | BadRequestException ex ){
			return Response.status(Response.Status.BAD_REQUEST).entity(ex.getMessage()).build();
		} catch (NoResultException ex ){
			return Response.status(Response.Status.NO_CONTENT).entity(ex.getMessage()).build();
		} catch (Exception ex) {
            ex.printStackTrace();
            return Response.serverError().entity(ErrorUtils.messagesErro(ex)).build();

        }
	}
	
    /**
     * Retorna Plain Text de acordo com os parâmetros de {@link ISearch}
     * 
     * @param search Pesquisa
     * 
     * @return {@link Byte[]}
     */
	@ApiOperation(value = "CSV", consumes = MediaType.APPLICATION_JSON, produces = "text/plain")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "Get PDF", response = Byte[].class),
            @ApiResponse(code = 500, message = "Error")})
    @POST
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces("text/plain")
    @Path("txt")
	public Response txt(@ApiParam(value = "Search", name = "search", required= true)  final X search){
		try {
			// The text route mirrors the PDF route, passing the search and the same extra
			// arguments to exportFormatTxt.
			final Collection<?> entitys = getRepository().searchAllBy(search);
			final ColumnsList columnsList = ColumnsList.create(search.getClassEntity());
			columnsList.removeIf(column -> !column.isVisible());
			final InputStream inputStream = reportList.exportFormatTxt(search, entitys,columnsList,Collections.emptyList(),Collections.emptyList(),null,false,getLabelReport());
			final byte[] bytes = ByteUtils.getByte(inputStream);
			return Response.status(Status.OK).entity(bytes).build();
		} catch (NumberFormatException | BadRequestException ex ){
			return Response.status(Response.Status.BAD_REQUEST).entity(ex.getMessage()).build();
		} catch (NoResultException ex ){
			return Response.status(Response.Status.NO_CONTENT).entity(ex.getMessage()).build();
		} catch (Exception ex) {
            ex.printStackTrace();
            return Response.serverError().entity(ErrorUtils.messagesErro(ex)).build();

        }
	}
	
    /**
     * Retorna XML de acordo com os parâmetros de {@link ISearch}
     * 
     * @param search Pesquisa
     * 
     * @return {@link Byte[]}
     */
	@ApiOperation(value = "XML", consumes = MediaType.APPLICATION_JSON, produces = "application/xml")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "Get PDF", response = Byte[].class),
            @ApiResponse(code = 500, message = "Error")})
    @POST
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces("application/xml")
    @Path("xml")
	public Response xml(@ApiParam(value = "Search", name = "search", required= true)  final X search){
		try {
			// The XML route mirrors the Excel route, passing the results, the visible columns and
			// the label key to exportFormatXml.
			final Collection<?> entitys = getRepository().searchAllBy(search);
			final ColumnsList columnsList = ColumnsList.create(search.getClassEntity());
			columnsList.removeIf(column -> !column.isVisible());
			final InputStream inputStream = reportList.exportFormatXml(entitys,columnsList,getLabelReport());
			final byte[] bytes = ByteUtils.getByte(inputStream);
			return Response.status(Status.OK).entity(bytes).build();
		} catch (NumberFormatException | BadRequestException ex ){
			return Response.status(Response.Status.BAD_REQUEST).entity(ex.getMessage()).build();
		} catch (NoResultException ex ){
			return Response.status(Response.Status.NO_CONTENT).entity(ex.getMessage()).build();
		} catch (Exception ex) {
            // As in the other exports, only NumberFormatException, BadRequestException and
            // NoResultException get their own statuses; all else is a 500.
            ex.printStackTrace();
            return Response.serverError().entity(ErrorUtils.messagesErro(ex)).build();
        }
	}
	
	/**
	 * Obtem label do relatório
	 * @return Label do relatório
	 */
	private String getLabelReport() {
		// The label key depends on the service's entity class, not on the search passed to the
		// export routes.
		final Class<?> classEntity = getService().getClassEntity();
		// replace removes every case-sensitive occurrence of "Entity" from the name, not only a
		// suffix; if the first letter is lowered before that, "OrderEntity" ends as "order", and a
		// name with "Entity" in the middle loses that part too.
		final String nameClass = CharacterUtils.firstCaracterLowerCase( classEntity.getSimpleName() ).replace("Entity", "");
    	// The result has the form "label." plus the trimmed class name, e.g. "label.order", and is
    	// passed to every export as its label.
    	return ("label." + nameClass);
	}

}
